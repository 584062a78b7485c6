/*
 * Constructor member made of a procedure and a throws clause, with flags checked against
 * INIT_FLAGS. It does not override nameType(), so its key holds only the procedure.
 */
package shape;

import flag.Constants_meta;
import flag.Flag;

import java.util.Set;

public class Init_meta extends Member {

  protected Throwz throwz = new Throwz();

  /**
   * Null until set(Procedure) is called, and javaSource dereferences it without checking.
   */
  protected Procedure procedure;
  
  public void set(Procedure procedure) {
    this.procedure = procedure;
  }

  public void set(Throwz throwz) {
    this.throwz = throwz;
  }

  public String toString() {
    return super.toString() + " " + procedure + " " + throwz;
  }

  public String javaSource(String prefix) {
    return super.javaSource(prefix) + prefix 
    + procedure.javaSource_meta()
    + throwz.javaSource_meta();
  }

  protected Set<Flag> supported_meta() {
    return Constants_meta.INIT_FLAGS;
  }

  public Throwz throwz() {
    return throwz;
  }

  public Procedure procedure() {
    return procedure;
  }
}
