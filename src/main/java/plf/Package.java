package plf;

/**
 * Public face of Package_clazz; adds nothing beyond the inherited constructor.
 */
public class Package extends Package_clazz {
	/**
	 * Constructing registers the package in root; a duplicate name throws.
	 */
	public Package(Root root, name.Package name) {
		super(root, name);
	}
}
