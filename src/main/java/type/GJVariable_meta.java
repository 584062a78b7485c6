/*
 * Holds a named generic type variable with a class bound, and compares, hashes and substitutes it
 * mostly through that bound.
 */
package type;

public class GJVariable_meta extends Ref{
  protected final Class bound;
  protected final String name;
  public GJVariable_meta(final String n, final Class c) { 
	bound = c; name = n; 
  }
  /**
   * A GJVariable matches only when both name and bound are equal; any other type is compared
   * against the bound alone.
   */
  public boolean equals(Type that) { 
    if(that==this) return true;
    if(that instanceof GJVariable) {
      if(!(name.equals(((GJVariable)that).name) && bound.equals(((GJVariable)that).bound))) return false;
    return true;
    }
    else return this.bound().equals(that);
  }
  public boolean reverseEquals(final Type that) { return equals(that); }
  /**
   * A mapping to a different GJVariable wins. Otherwise a fresh GJVariable is built only when
   * replacing the bound returns a different object.
   */
  public Type replace(final Replace r){
	final Type t0 = super.replace(r);
	if((t0!=this)&&(t0 instanceof GJVariable)) return t0;
	final Class b = (Class)bound.replace(r);
	if(bound!=b) return new GJVariable(name, b);
	else return this;
  }
  public boolean isa(final Type t) { throw new Error("not ok to use isa here!"); }
  public String  name() {return name;}
  public Class  bound() {return bound;}  
  public int hashCode() { return bound.hashCode(); }
  public String javaSource() { return name(); }
  public String toString() { return name+"::"+bound;
  }
}
