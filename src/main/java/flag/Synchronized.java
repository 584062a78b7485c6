/*
 * Synchronized flag for methods and initializers, with jvmcode 32 and rendered as "synchronized ".
 */
package flag;

public class Synchronized extends Binary implements Method_meta, Method, Init_meta, Init {
	public Synchronized() {}
	public int jvmcode() {
		return 32;
	}
	public String javaSource() {
		return "synchronized ";
	}

}
