package type;

/**
        Characters are 16 bits wide.
*/
public class Char_bt extends Char_meta {
                /**
                 * Descriptor code for char.
                 */
                protected char code_bt() {
                return 'C';
        }
}
