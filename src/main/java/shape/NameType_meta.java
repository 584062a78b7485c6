package shape;

import type.Constants_meta;
import type.Type;

/**
 * The name and type of a field, or the name and return type of a method. Inits have none and use
 * EMPTY, which is compared by identity.
 */
public class NameType_meta extends Element {
  /**
   * Read directly by Key_meta.hashCode.
   */
  protected name.Member name;

  protected Type type;

  /**
   * The name type of inits: no name, and the type void, which their descriptor and their return
   * instruction use.
   */
  public static final NameType EMPTY = new NameType().setType(Constants_meta.VOID);

  public name.Member name() {
    return name;
  }

  public Type type() {
    return type;
  }

  /**
   * Copy-on-write; on EMPTY it gives a new name type that is not EMPTY.
   */
  public NameType setName(name.Member n) {
    // This copies even on EMPTY, so the shared EMPTY object is never changed and identity tests on
    // it stay valid.
    NameType copy = (NameType) copy();
    copy.name = n;
    return copy;
  }

  /**
   * Copy-on-write, like setName.
   */
  public NameType setType(Type t) {
    NameType copy = (NameType) copy();
    copy.type = t;
    return copy;
  }

  /**
   * Only the type is replaced; Key_meta.replace replaces the name, which needs the owning class.
   * Returns this when the type is unchanged.
   */
  public Element replace(type.Replace replace) {
    // EMPTY stays the very same object, because other code tests for it with ==.
    if (this == EMPTY)
      return EMPTY;
    Type replaced = type.replace(replace);
    if (replaced == null)
      throw new Error("replace for " + type + " is null for " + replace);
    // An identity test: when the type is unchanged, this same object is returned, so callers can
    // detect no change with ==.
    if (replaced != type)
      return setType(replaced);
    return (Element) this;
  }

  /**
   * EMPTY matches only itself; otherwise names and types must be equal, as Key_meta.hashCode
   * assumes.
   */
  public boolean matches(Element element) {
    // When either side is EMPTY, this is true only if both are that same object.
    if (this == EMPTY || element == EMPTY)
      return element == this;
    NameType_meta other = (NameType) element;
    return name.equals(other.name) && type.equals(other.type);
  }

  /**
   * E.g. "int foo"; Method_meta appends the argument list.
   */
  public String javaSource_meta() {
    return type.javaSource() + " " + name.javaSource();
  }

  public String toString() {
    if (this == EMPTY)
      return "<empty>";
    return type + " " + name;
  }
}
