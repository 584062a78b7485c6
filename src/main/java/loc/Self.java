package loc;

import unit.Compound;
import unit.Unit;

/** The root for the compound's own unit.
*/
public class Self  extends Root {
	public Self(Compound c) { 
		this.parent = c; 
		// The '$' prefix makes toString print the unit's name instead of this one.
		name="$self";
	}

	/**
	 * The compound is itself the unit of its own root.
	 */
	public Unit unit() { return parent(); }
}
