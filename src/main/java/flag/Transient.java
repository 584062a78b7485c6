/*
 * Transient field flag with jvmcode 128, rendered as "transient ".
 */
package flag;

public class Transient extends Binary implements Field_meta, Field {
	public Transient() {}
	public int jvmcode() {
		return 128;
	}
	public String javaSource() {
		return "transient ";
	}

}
