/*
 * Concrete open unit; its constructor only passes owner and name to Open_unit.
 */
package unit;

public class Open extends Open_unit
	{
	public Open(Unit owner, String name)
		{
		super(owner, name);
		}
	}
