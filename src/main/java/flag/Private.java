/*
 * Private access flag with jvmcode 2, at the root of the access chain.
 */
package flag;

public class Private extends Private_meta {
	public int jvmcode() {
		return 2;
	}

}
