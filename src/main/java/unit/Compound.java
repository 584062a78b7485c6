/*
 * Concrete compound whose constructor only passes its name to Compound_unit.
 */
package unit;

public class Compound extends Compound_unit
	{
	public Compound(String name)
		{
		super(name);
		}
	}
