/*
 * Abstract package type that gets its behaviour from Package_bt and Package_meta.
 */
package type;

public abstract class Package extends Package_bt {
}
