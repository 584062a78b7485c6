package type;

/**
        Bigger than a float.
*/
public class Double_bt extends Double_meta {
                /**
                 * Descriptor code for double.
                 */
                protected char code_bt() {
                return 'D';
        }
}
