/*
 * Links Constants to Constants_meta in the interface chain, adding no members.
 */
package type;

public interface Constants_bt extends Constants_meta {
}
