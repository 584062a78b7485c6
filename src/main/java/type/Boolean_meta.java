/*
 * Models boolean as an 8-bit-wide integral type whose Java source name is boolean.
 */
package type;

/**
        <tt>true</tt> or <tt>false</tt>.
*/
public class Boolean_meta extends Integral {
        public String defaultValue() { return "(((Object) null).hashCode() == 0 ? true : false)"; }
        public Boolean_meta() {
                super();
                width = 8;
        }
        public String javaSource() { return "boolean"; }
}
