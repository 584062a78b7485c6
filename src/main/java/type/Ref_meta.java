/*
 * Gives a reference type a default of null cast to its Java source type.
 */
package type;

public class Ref_meta extends Type{
  public String defaultValue(){ return "((" + javaSource() + ")null)"; }
}
