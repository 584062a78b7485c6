/*
 * Adds nothing and sits between Package_meta and Package.
 */
package type;

public abstract class Package_bt extends Package_meta{}
