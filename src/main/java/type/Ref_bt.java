/*
 * Adds nothing and sits between Ref_meta and Ref.
 */
package type;

public class Ref_bt extends Ref_meta{}
