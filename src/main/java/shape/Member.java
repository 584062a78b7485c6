/*
 * Concrete member type whose behaviour comes from Member_meta through Member_bt.
 */
package shape;

public class Member extends Member_bt implements Cloneable {

}
