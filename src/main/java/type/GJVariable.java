/*
 * Concrete generic type variable built from a name and a class bound.
 */
package type;

public class GJVariable extends GJVariable_bt implements Cloneable, Constants, Constants_bt {
        public GJVariable(String name, Class bounds) {
                super(name, bounds);
        }
}
