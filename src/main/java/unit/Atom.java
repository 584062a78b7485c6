/*
 * Concrete atom class whose behaviour comes unchanged from Atom_unit.
 */
package unit;

public class Atom extends Atom_unit
	{
	public Atom(String name)
		{
		super(name);
		}
	}
