/*
 * Native flag for methods and initializers, with jvmcode 256 and rendered as "native ".
 */
package flag;

public class Native extends Binary implements Method_meta, Method, Init_meta, Init {
	public Native() {}
	public int jvmcode() {
		return 256;
	}
	public String javaSource() {
		return "native ";
	}
}
