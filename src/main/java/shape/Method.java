/*
 * Concrete method type whose behaviour comes from Method_meta through Method_bt.
 */
package shape;

public class Method extends Method_bt implements Cloneable {
  
}
