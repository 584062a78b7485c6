/*
 * Gives boolean its one-letter type code, the character 'Z'.
 */
package type;

/**
        <tt>true</tt> or <tt>false</tt>.
*/
public class Boolean_bt extends Boolean_meta {
                protected char code_bt() {
                return 'Z';
        }
}
