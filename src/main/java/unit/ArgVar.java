/*
 * Concrete argument variable class; all behaviour comes from ArgVar_unit.
 */
package unit;

public class ArgVar extends ArgVar_unit
	{
	public ArgVar(String name)
		{
		super(name);
		}
	}
