/*
 * Interface flag whose jvmcode is 512; its source text stays empty.
 */
package flag;

public class Interface extends Interface_meta {
	public int jvmcode() {
		return 512;
	}
}
