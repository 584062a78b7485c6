/*
 * Volatile field flag with jvmcode 64, rendered as "volatile ".
 */
package flag;

public class Volatile extends Binary implements Field_meta, Field {
	public Volatile() {}
	public int jvmcode() {
		return 64;
	}
	public String javaSource() {
		return "volatile ";
	}

}
