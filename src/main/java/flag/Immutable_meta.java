/*
 * Base of Immutable: a field-applicable Binary flag rendered as "final ".
 */
package flag;

public class Immutable_meta extends Binary implements Field {
	public Immutable_meta() {}
	public String javaSource() {
		return "final ";
	}
}
