/*
 * Strictfp flag for methods and initializers, with jvmcode 2048 and rendered as "strictfp ".
 */
package flag;

public class Strict extends Binary implements Method_meta, Method, Init_meta, Init {
	public Strict() {}
	public int jvmcode() {
		return 2048;
	}
	public String javaSource() {
		return "strictfp ";
	}

}
