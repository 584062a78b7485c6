/*
 * Base of Package: an Access parented by PRIVATE and marked as both a package and a class member.
 */
package flag;

public class Package_meta extends Access implements PackageMember, ClassMember {
	public Package_meta() {
		super(PRIVATE);
	}
}
