/*
 * Adds nothing and sits between Root_meta and Root.
 */
package type;

public abstract class Root_bt extends Root_meta{}
