/*
 * Models byte as an 8-bit-wide integral type named byte in Java source.
 */
package type;

/**
        Bytes are 8 bits wide.
*/
public class Byte_meta extends Integral {
        public Byte_meta() {
                super();
                width = 8;
        }
        public String javaSource() { return "byte"; }
}
