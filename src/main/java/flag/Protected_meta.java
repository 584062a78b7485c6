/*
 * Base of Protected: an Access under PACKAGE, rendered as "protected ".
 */
package flag;

public class Protected_meta extends Access implements ClassMember {
	public Protected_meta() {
		super(PACKAGE);
	}
	public String javaSource() {
		return "protected ";
	}
}
