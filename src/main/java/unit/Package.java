/*
 * Concrete package whose constructor passes root and name to Package_unit.
 */
package unit;

public class Package extends Package_unit
	{
	public Package(Root root, name.Package name)
		{
		super(root, name);
		}
	}
