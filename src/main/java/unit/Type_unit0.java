/*
 * A class type tied to one unit Class held in clazz. Equality, hashing, naming, package and shape
 * all derive from that field, and derived types are made by copying and swapping clazz.
 */
package unit;

import flag.Access;
import flag.Constants_meta;

/** A type suitable for use in a compilation unit
 */
public class Type_unit0
  extends type.Class
{ protected Type_unit0() { }

  protected Class clazz;

  /**
   * True only when the inherited equality holds, other is a Type and both share the identical
   * clazz. Otherwise the decision is handed to other.reverseEquals(this).
   */
  public boolean equals(type.Type other) {
    if (!super.equals(other)) return other.reverseEquals(this);
    if (!(other instanceof Type)) return other.reverseEquals(this);
    if (((Type)other).clazz != clazz) return other.reverseEquals(this);
    return true;
  }

  /**
   * cls must carry no package. The lookup uses cls nested under this class's name in the same
   * package.
   */
  public type.Class inner(name.Class cls) {
    if (cls.pkg() != null) throw new Error();
    Type ret = (Type)copy();
    ret.clazz = clazz.pkg().classes()
      .get(cls.setOuter(clazz.name()).nopkg());
    return ret;
  }
  public shape.Class rawShape() {
    return clazz.shape();
  }
  /**
   * Two unit types in the same package get PACKAGE access. Everything else falls back to the
   * inherited rule.
   */
  public Access scope(type.Class to) {
    if (to instanceof Type &&
        ((Type)to).clazz.pkg() == clazz.pkg())
      return Constants_meta.PACKAGE;
    return super.scope(to);
  }
  public type.Package pkg0() { return clazz.pkg(); }

  /**
   * Shapes come from clazz, so setting one directly always throws.
   */
  public type.Class setShape(shape.Class ds) {
    throw new Error("???");
  }
  /**
   * Returns this unchanged when the class is the same; otherwise it returns a copy pointing at the
   * new class.
   */
  public Type setClass(Class clazz) {
    if (this.clazz == clazz) return (Type)this;
    Type result = (Type)copy();
    result.clazz = clazz;
    return result;
  }
  public int hashCode() { return clazz.hashCode(); }

  public Class clazz() { return clazz; }
  public String toString() { return clazz.toString(); }
  public name.Class name() { return clazz.name(); }

  public shape.Type shape() { return new shape.Type(rawShape(),this); }
}
