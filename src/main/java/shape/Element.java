/*
 * Concrete root element type whose behaviour comes from Element_meta.
 */
package shape;

public class Element extends Element_bt implements Cloneable {

}
