package bt;

/**
 * represents a component of a class (<tt>plf.Class</tt>), ie, class,
 * field, or method.
 */
public class Base extends Base_bt  {
  /**
   * Construction is limited to subclasses and to this package.
   */
  protected Base() {}
}
