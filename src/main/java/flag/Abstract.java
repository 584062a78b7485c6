/*
 * Abstract modifier flag whose jvmcode is 1024; its Virtual parent is null.
 */
package flag;

public class Abstract extends Abstract_meta {
	public Abstract() {}
	public int jvmcode() {
		return 1024;
	}
}
