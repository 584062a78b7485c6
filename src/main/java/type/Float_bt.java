package type;

/**
        Smaller than a double.
*/
public class Float_bt extends Float_meta {
                /**
                 * Descriptor code for float.
                 */
                protected char code_bt() {
                return 'F';
        }
}
