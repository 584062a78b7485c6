/*
 * Package access level; without an override its jvmcode is Access's 0.
 */
package flag;

public class Package extends Package_meta {
}
