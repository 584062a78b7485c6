/*
 * Static flag with jvmcode 8, for classes, methods and fields.
 */
package flag;

public class Static extends Static_meta {
	public int jvmcode() {
		return 8;
	}

}
