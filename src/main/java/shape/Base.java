/*
 * Concrete flag-holding base that members extend; its logic lives in Base_meta.
 */
package shape;

public class Base extends Base_bt implements Cloneable {
}
