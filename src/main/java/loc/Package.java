package loc;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import name.Expanded;
import name.Replace;
import name.Variable;

import shape.Procedure;

import unit.ArgVar;
import unit.Environment;

/** A package in the local world.
*/
public class Package extends PackageBase  {
	public Package extended;
	public Package extending;

	public Package(Root root0, name.Package name0) {
		super(root0,name0);
		lexemeLinkageView = Collections.unmodifiableMap(lexemeLinkage);
		argVarLinkageView = Collections.unmodifiableMap(argVarLinkage);
	}

	public void link_unit(ArgVar a, Procedure p) {
		if (argVarLinkage.put(a,p)!=null)
			throw new Error(a+" "+p+" alread linked");
	}

	public void resolveInit(Environment env) {
		// Runs at most once per package; the flag is set before the work starts.
		if (isResolved) return;
		isResolved=true;
		Replace map = new Replace();
		// The unit-to-local name map comes from the root's lexeme linkage, so it must be set
		// before class names are renamed.
		root().u2lName_unit(map,env);
		upkg().resolve(env,unit.Package_unit.SHAPE_RESOLVED);
		for (name.Class n : upkg().classes().keySet()) {
			name.Class m = n.nopkg().replace(map);
			// Each unit class is created here under its renamed name, which registers it in this
			// package.
			ClassBase c = new Class(this,m.nopkg());
			// A class starts as fresh and is dropped below if an extended unit package holds it
			// too.
			fresh.add(c.name().nopkg());
		}
		unit.Package e = upkg().extended;
		while (e!=null) {
			e.resolve(env,unit.Package_unit.SHAPE_RESOLVED);
			for (unit.Class c : e.classes().values()) {
				name.Class m = c.name().nopkg().replace(map);
				// The lookup fails through missClass if the renamed class was not created above.
				ClassBase l = classes().get(m);
				fresh.remove(l.name().nopkg());
			}
			e = e.extended;
		}
	}

	boolean isResolved;
	/** Returns the linkage for an argument variable.
	 * 
	**/
	public shape.Procedure linkFor_unit(unit.ArgVar a) {
		return argVarLinkage.get(a);
	}

	/** Linkage for each argument variable.
	**/
	protected final Map<unit.ArgVar,shape.Procedure> argVarLinkage = new HashMap();
	
	/** Whether the argument variable is already linked.
	*/
	public boolean isLinked_unit(unit.ArgVar a) {
		return argVarLinkage.containsKey(a);
	}

	public String toString() {
		return "local package "+root()+'@'+name();
	}

	public boolean isSource() {
		// The rule is turned around for the compound's own root: an import counts as a source
		// there, and an export counts as one elsewhere.
		if (root().isSelf_unit()) return upkg().isImport();
		else return upkg().isExport();
	}

	/** The local package on the in side of this package's open.
	**/
	public Package in() {
		return root().packages().get(upkg().open().in().name());
	}

	/** The local package this one extends, or null.
	**/
	public Package lextended_unit() {
		// The extended field only guards the call; the result comes from the unit package's
		// extended name.
		if (extended==null) return null;
		else return root().packages().get(upkg().extended().name());
	}

	public plf.Package rpkg_unit() {
		if (isSource()) return root().unit().built().packages().get(name());
		else return root().unit().stub().packages().get(name());
	}

	/** In the same unit as this one.
	 * 
	**/
	public unit.Package upkg() {
		return root().unit().packages().get(name());
	}

	public void link_unit(Variable a, Expanded n) {
		if (lexemeLinkage.put(a,n)!=null)
			throw new Error(a+" "+n+" alread linked");
	}

	/** Returns the linkage for a lexeme variable.
	 * 
	**/
	public Expanded linkFor_unit(Variable v) {
		return lexemeLinkage.get(v);
	}

	public boolean isSink() {
		return ! isSource();
	}

	public void u2lName_unit(Replace map, Environment env) {
		for (name.Variable v : lexemeLinkage().keySet()) {
			map.map(v,lexemeLinkage.get(v));
		}
	}

	/** Whether the lexeme variable is already linked.
	*/
	public boolean isLinked_unit(name.Variable v) {
		return lexemeLinkage.containsKey(v);
	}

	public Map<Variable,Expanded> lexemeLinkage() {
		return lexemeLinkageView;
	}

	public void u2lShape_unit(shape.Replace map, Environment env) {
		for (unit.ArgVar av : argVarLinkage().keySet()) {
			map.map_unit(av,argVarLinkage.get(av));
		}
	}

	public boolean isOpen() {
		return upkg().isOpen();
	}

	public Package out() {
		return root().packages().get(upkg().open().out().name());
	}

	public Map<unit.ArgVar,shape.Procedure> argVarLinkage() {
		return argVarLinkageView;
	}

	public void setExtended_unit(Package e) {
		// Only a source package can be extended, and only once.
		if (e.isSource()==false) throw new Error(); 
		if (extended!=null) throw new Error("extended of "+this+" arleady "+extended+" so cannot set to "+e);
		extended = e;
		// The back link is set only when this package is a source; a source package can be
		// extended by only one other source.
		if (isSource()) {
			if (e.extending!=null) throw new Error("extending of "+e+" already "+e.extending+" so cannot be set to "+this);
			e.extending=this;
		}
	}

	/** Linkage for each lexeme variable.
	**/
	protected final Map<Variable,Expanded> lexemeLinkage = new HashMap();
	
	/** Names of the classes in this package that are not in any package it extends.
	**/
	public final Set<name.Class> fresh = new HashSet<name.Class>();

	private final Map<Variable,Expanded> lexemeLinkageView;

	private final Map<ArgVar,Procedure> argVarLinkageView;
}
