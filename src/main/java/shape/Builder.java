/*
 * Concrete builder type whose behaviour comes from Builder_meta through Builder_bt.
 */
package shape;

public class Builder extends Builder_bt implements Cloneable {

}
