/*
 * Field member holding a name-type and an optional constant; when a constant is set, its source
 * text ends with " = constant". Flags are checked against FIELD_FLAGS.
 */
package shape;

import flag.Constants_meta;
import flag.Flag;
import flag.Virtual;

import java.util.Set;

public class Field_meta extends Member {
  protected Object constant;
  
  protected NameType nameType;
  
  public void set(NameType nameType) {
    this.nameType = nameType;
  }
  
  public void set(Virtual virtual) {
    // A final field is recorded as the IMMUTABLE binary flag, because the inherited set(Virtual)
    // accepts only concrete.
    if (virtual == Constants_meta.FINAL) {
      set(Constants_meta.IMMUTABLE);
    } 
    else 
      super.set(virtual);
  }
  
  public String javaSource(String prefix) {
    return super.javaSource(prefix)
    + nameType.javaSource_meta()
    + ((constant() == null) ? "" : (" = " + constant())); 
  }

  public Object constant() {
    return constant;
  }
  
  public NameType nameType() {
    return nameType;
  }  
  
  protected Set<Flag> supported_meta() {
    return Constants_meta.FIELD_FLAGS;
  }
  
  public boolean matches(Member m) {
    if (!super.matches(m))
      return false;
    Field f = (Field) m;
    // The constant check runs one way: a constant on m must be equal here, but a constant present
    // only on this side does not cause a mismatch.
    if (f.constant() != null) {
      if (constant() == null)
        return false;
      if (!constant().equals(f.constant())) 
        return false;
    }
    return true;
  }

  public void setConstant(Object constant) {
    this.constant = constant;
  }
  
  public String toString() {
    return super.toString() + " " + " " + nameType + 
    ((constant() == null) ? "" : (" = " + constant())); 
  }
}
