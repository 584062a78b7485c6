/*
 * Concrete throws-set class; the inherited copy-on-write methods cast their copies to it.
 */
package shape;

public class Throwz extends Throwz_bt implements Cloneable {
}
