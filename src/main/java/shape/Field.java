/*
 * Concrete field type whose behaviour comes from Field_meta through Field_bt.
 */
package shape;

public class Field extends Field_bt implements Cloneable {
  
}
