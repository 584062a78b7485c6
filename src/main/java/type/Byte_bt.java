package type;

/**
        Bytes are 8 bits wide.
*/
public class Byte_bt extends Byte_meta {
                /**
                 * Descriptor code for byte.
                 */
                protected char code_bt() {
                return 'B';
        }
}
