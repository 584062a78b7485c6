/*
 * Root flag class whose jvmcode defaults to 0 for flags that contribute no bit.
 */
package flag;

public class Flag extends Flag_meta {
	public Flag() {}

	public int jvmcode() {
		return 0;
	}

}
