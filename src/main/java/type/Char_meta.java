/*
 * Models char as a 16-bit-wide integral type named char in Java source.
 */
package type;

/**
        Characters are 16 bits wide.
*/
public class Char_meta extends Integral {
        public Char_meta() {
                super();
                width = 16;
        }
        public String javaSource() { return "char"; }
}
