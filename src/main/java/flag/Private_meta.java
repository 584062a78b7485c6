/*
 * Base of Private: an Access with no parent, rendered as "private ".
 */
package flag;

public class Private_meta extends Access implements ClassMember {
	public Private_meta() {
		super(null);
	}
	public String javaSource() {	
		return "private ";
	}
}
