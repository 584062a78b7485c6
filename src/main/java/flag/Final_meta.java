/*
 * Base of Final: a Virtual parented by CONCRETE, rendered as "final ".
 */
package flag;

public class Final_meta extends Virtual {
	public Final_meta() {
		super(CONCRETE);
	}
	public String javaSource() {
		return "final ";
	}
}
