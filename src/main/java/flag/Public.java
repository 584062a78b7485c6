/*
 * Public access flag with jvmcode 1, at the top of the access chain.
 */
package flag;

public class Public extends Public_meta {
	public int jvmcode() {
		return 1;
	}
}
