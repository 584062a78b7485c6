/*
 * Adds nothing and sits between Integral_meta and Integral.
 */
package type;

public class Integral_bt extends Integral_meta{
}
