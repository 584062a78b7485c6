/*
 * Concrete argument type; all of its behaviour comes from Arg_meta through Arg_bt.
 */
package shape;

public class Arg extends Arg_bt implements Cloneable {
  
}
