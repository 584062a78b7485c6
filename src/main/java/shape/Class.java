/*
 * Concrete class-shape type whose behaviour comes from Class_meta through Class_bt.
 */
package shape;

public class Class extends Class_bt implements Cloneable {

}
