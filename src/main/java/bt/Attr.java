package bt;

/**
 * represents a jvm class file attribute.
 * @see Attr_bt
 */
public abstract class Attr extends Attr_bt implements Cloneable {
  /**
   * Only subclasses can create attributes; the shared instances are the static constants in
   * Attr_bt.
   */
  protected Attr() { }
}
