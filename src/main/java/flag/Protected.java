/*
 * Protected access flag with jvmcode 4, parented by PACKAGE.
 */
package flag;

public class Protected extends Protected_meta {
	public int jvmcode() {
		return 4;
	}
}
