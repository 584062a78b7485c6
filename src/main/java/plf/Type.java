package plf;

/**
 * Concrete type of a plf class; the behaviour lives in Type_clazz.
 */
public class Type extends Type_clazz {
  protected Type(Class clazz) { this.clazz = clazz; }
}
