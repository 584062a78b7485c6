/*
 * Concrete constructor type whose behaviour comes from Init_meta through Init_bt.
 */
package shape;

public class Init extends Init_bt implements Cloneable {

}
