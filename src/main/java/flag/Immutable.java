/*
 * Field-only final flag with jvmcode 16, the same bit value as Final.
 */
package flag;

public class Immutable extends Immutable_meta {
	public int jvmcode() {
		return 16;
	}
}
