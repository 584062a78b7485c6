/*
 * Concrete name-type whose behaviour comes from NameType_meta through NameType_bt.
 */
package shape;

public class NameType extends NameType_bt implements Cloneable {

}
