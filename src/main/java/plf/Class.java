package plf;

/**
 * Public face of Class_clazz; adds nothing beyond the inherited constructor.
 */
public class Class extends Class_clazz
	{
	/**
	 * Constructing registers the class in pkg; a duplicate name throws.
	 */
	public Class(Package pkg, name.Class name)
		{
		super(pkg, name);
		}
	}
