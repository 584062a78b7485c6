/*
 * A local root tied to a separate unit, holding links from that unit's generic type variables to
 * types. link records each link only once. u2lType_unit copies the links into a replacement map.
 * For any variable still unlinked, it first reports an error, fails the environment and links
 * java.lang.Object.
 */
package loc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import type.Ref;
import type.Replace;
import type.Variable;

import unit.Compound;
import unit.Environment;
import unit.Unit;

public class Local extends Root {
	public Local(String name, Compound parent, unit.Unit u) {
		// Read-only view returned by genericLinkage(), so callers cannot add links through it.
		genericLinkageView = Collections.unmodifiableMap(genericLinkage);
		this.name = name;
		this.parent = parent;
		this.unit = u;
	}

	public void link(Variable v, Ref r) { 
		if (genericLinkage.put(v,r)!=null)
			throw new Error(v+" "+r+" alread linked");
	}

	protected final unit.Unit unit;
	
	public unit.Unit unit() { 
		return unit;
	}

	public void u2lType_unit(Replace map,Environment env) {
		for (Variable v : unit().generics().values()) {
			if (!genericLinkage().containsKey(v)) {
				env.err().println("cannot find link for type variable "+v);
				env.fail();
				genericLinkage.put(v,env.platform().findClass(new name.Class("java.lang.Object")));
			}
			map.map(v,genericLinkage.get(v));
		}
	}
	
	public Map<Variable,Ref> genericLinkage() {
		return genericLinkageView;
	}
	
	/** Linkage for each generic type variable of the unit.
	**/
	private final Map<Variable,Ref> genericLinkage = new HashMap();

	private final Map<Variable,Ref> genericLinkageView;
}
