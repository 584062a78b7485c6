/*
 * Concrete class unit; constructing one registers it in its package through Class_unit0.
 */
package unit;

public class Class extends Class_unit
	{
	public Class(Package pkg, name.Class name)
		{
		super(pkg, name);
		}
	}
