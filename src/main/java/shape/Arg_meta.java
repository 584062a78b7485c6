/*
 * Holds an argument's type and optional name and treats arguments as values: each setter returns a
 * changed copy and leaves the receiver as it was. Equality and hashing look only at the type, so
 * two arguments that differ only in name are equal.
 */
package shape;

import type.Type;

public class Arg_meta extends Element {
  /**
   * setType refuses null, but hashCode, matches and javaSource_meta all dereference this without
   * checking it.
   */
  protected Type type;
  
  /**
   * May be null.
   */
  protected String name;
  
  public String javaSource_meta() {
    return type.javaSource() + " " + name;
  }
  
  public Type type() {
    return type;
  }
  
  public String name() {
    return name;
  }
  
  public Arg setType(Type t) {
    if (t == null) 
      throw new Error("cannot set a null type!");
    // The copy is made first so the receiver stays unchanged; the cast assumes this object is an
    // Arg.
    Arg copy = (Arg) this.copy();
    copy.type = t;
    return copy;
  }
  
  public int hashCode() {
    return type.hashCode();
  }
  
  public boolean equals(Object obj) {
    return matches((Arg) obj);
  }
  
  public Element replace(type.Replace replace) {
    Arg_meta copy = (Arg) super.replace(replace);
    Type replace_type = copy.type.replace(replace);
    if (replace_type == null) 
      throw new Error("replace for " + copy.type + " is null for " + replace);
    // Identity comparison: a new copy is built only when the replacement produced a different Type
    // object.
    if (replace_type != copy.type)
      return copy.setType(replace_type);
    else return copy;
  }
  
  public String toString() {
    return name + " : " + type;
  }
  
  public Arg setName(String name) {
    Arg copy = (Arg) this.copy();
    copy.name = name;
    return copy;
  }
    
  public boolean matches(Element obj) {
    Arg_meta arg = (Arg) obj;
    if (!type.equals(arg.type))
      return false;
    else return true;
  }
}
