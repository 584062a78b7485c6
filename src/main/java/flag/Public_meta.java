/*
 * Base of Public: an Access under PROTECTED, for packages and class members.
 */
package flag;

public class Public_meta extends Access implements PackageMember, ClassMember {
	public Public_meta() {
		super(PROTECTED);
	}
	public String javaSource() {
		return "public ";
	}
}
