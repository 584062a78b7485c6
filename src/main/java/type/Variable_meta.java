/*
 * A named type variable with a class bound. It is equal only to itself unless the other type's
 * reverseEquals claims equality.
 */
package type;

public class Variable_meta extends Ref {
  final Class bound;
  final String name;
  public Variable_meta(final String n, final Class c) { bound = c; name = n; }
  public Class bound() {return bound;}
  public boolean equals(final Type that){
	if(that!=this) return that.reverseEquals(this);
	return true;
  }
  public String toString() {
    return name + ":" + bound;
  }
  public boolean isa(final Type that) { throw new Error("not ok to use isa here!"); }
  /**
   * Printed as its name qualified by the source form of the var package.
   */
  public String javaSource(){ return new name.Package("var").javaSource()+"."+name; }
  public String name(){return name;}
  /**
   * A table mapping wins; otherwise a new Variable is built only when the replaced bound is not
   * equal to the old one.
   */
  public Type replace(final Replace r){
	final Type t0 = super.replace(r);
	if(t0!=this) return t0;
	final Class b = (Class)bound.replace(r);
	if(!bound.equals(b)) return new Variable(name, b);
	else return this;
  }
}
