/*
 * Concrete member key type whose behaviour comes from Key_meta through Key_bt.
 */
package shape;

public class Key extends Key_bt implements Cloneable {

}
