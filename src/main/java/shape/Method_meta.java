/*
 * Method member holding both key parts, a throws clause and a virtual flag, with flags checked
 * against METHOD_FLAGS. Its source text joins the flags, name-type, procedure and throws clause in
 * that order.
 */
package shape;

import flag.Constants_meta;
import flag.Flag;
import flag.Virtual;

import java.util.Set;

public class Method_meta extends Member {

  protected Throwz throwz;
  
  protected Procedure procedure;
  
  /**
   * Defaults to concrete. set(Virtual) validates before assigning, so an unsupported value throws
   * and leaves this field as it was.
   */
  protected Virtual virtual = Constants_meta.CONCRETE;
  
  protected NameType nameType;
  
  public Method_meta(){
    throwz = new Throwz();
  }
  
  public void set(NameType name) {
    this.nameType = name;
  }
  
  public Throwz throwz() {
    return throwz;
  }
  
  public void set(Virtual virtual) {
    this.validate_meta(virtual);
    this.virtual = virtual;
  }

  public void set(Procedure procedure) {
    this.procedure = procedure;
  }
  
  public Virtual virtual() {
    return virtual;
  }

  /**
   * nameType and procedure start as null, so both must be set before this is called.
   */
  public String javaSource(String prefix) {
    return super.javaSource(prefix) + nameType.javaSource_meta()
    + procedure.javaSource_meta()
    + throwz.javaSource_meta();
  }
  
  public Procedure procedure() {
    return procedure;
  }

  public NameType nameType() {
    return nameType;
  }

  public void set(Throwz throwz) {
    this.throwz = throwz;
  }

  protected Set<Flag> supported_meta() {
    return Constants_meta.METHOD_FLAGS;
  }
  
  public String toString() {
    return super.toString() + " " + virtual + " " + nameType + procedure
    + " " + throwz;
  }
}
