/*
 * Base of the abstract flag: a Virtual with no parent, rendered as "abstract ".
 */
package flag;

public class Abstract_meta extends Virtual {
	public Abstract_meta() {
		super(null);
	}
	public String javaSource() {
		return "abstract ";
	}
}
