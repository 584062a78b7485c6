/*
 * Names an argument variable and maps it through a Replace. A variable with an entry in the
 * replacement's argVars map yields that procedure; any other variable yields a new procedure set
 * to the variable itself.
 */
package unit;

import shape.Procedure;
import shape.Replace;

public class ArgVar_unit
	{
	public String name;
	
	public ArgVar_unit(String name)
		{
		this.name = name;
		}
	
	public Procedure replace_unit(Replace replace)
		{
		if (replace.argVars.containsKey(this))
			return replace.argVars.get(this);
		else
			return new Procedure().set((ArgVar) this);
		}
	
	public String toString()
		{
		return "[" + name + "]";
		}
	
	///////////////////////////////
	// Getters
	///////////////////////////////
	public String name_unit()
		{
		return name;
		}
	}
