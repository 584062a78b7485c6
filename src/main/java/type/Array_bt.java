/*
 * Builds the array's JVM type strings: one '[' per dimension followed by the element's own string.
 */
package type;

/**
        Arrays in Java.
*/
public class Array_bt extends Array_meta {
        public Array_bt(Type elem, int dim) { super(elem, dim); }
        /**
         * E.g. a dimension of 2 puts "[[" before the element's string; the generic version below
         * follows the same pattern.
         */
        public String jvmTypeString_bt() {
                String result = "";
                for (int i = 0; i < dim(); i++) result += "[";
                result += elem().jvmTypeString_bt();
                return result;
        }
        /**
         * The same with the element's generic signature, e.g. "[Ljava/util/List<TT;>;".
         */
        public String gjTypeString_bt() {
                String result = "";
                for (int i = 0; i < dim(); i++) result += "[";
                result += elem().gjTypeString_bt();
                return result;
        }
}
