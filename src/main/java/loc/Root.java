/*
 * Builds the local packages of a unit inside a compound and resolves them in stages. resolveInit
 * must run first: it creates one local Package per unit package, and lookups of unknown names
 * throw through missPackage. resolve1_unit sets extended links, and link records which sink
 * package reads from which source. setSigLink_unit and doDefaultLink_unit fill and spread each
 * package's lexeme and argument-variable linkage. resolve2_unit combines all of these into one
 * replacement map, which gives each local class its shape, its fresh method keys and the generic
 * bounds. Subclasses supply unit().
 */
package loc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import flag.Constants_meta;

import name.Expanded;
import name.Variable;

import shape.Key;
import shape.Member;
import shape.Procedure;
import shape.Replace;
import shape.Selector;

import unit.ArgVar;
import unit.Compound;
import unit.Environment;
import unit.Unit;

/** The local packages of a unit within a compound, with the linkage of its sink packages.
*/
public class Root  extends RootBase {
	public Root( ) {
	}

	/**
	 * When true, resolve2_unit prints its finished replacement map to standard error.
	 */
	private static boolean dbg = false;

	protected Compound parent;

	/**
	 * The unit is resolved before isResolved is set, so a repeated call returns at once; each new
	 * Package registers itself in packages.
	 */
	public void resolveInit(Environment env) {
		if (isResolved) return;
		unit().resolve(env);
		isResolved=true;
		for (unit.Package p : unit().packages().values()) { new Package(this,p.name()); }
	}

	public void resolve1_unit(Environment env) {
		for (unit.Package u : unit().packages().values()) {
			Package p = packages().get(u.name());
			// An extended package that translates to null, being an unlinked sink without classes,
			// leaves p with no extended link.
			if (u.extended()!=null) {
				Package e = translate_unit(u.extended());
				if (e!=null) p.setExtended_unit(e);
				else ;
			}
			else ;
		}
	}

	public Package get(unit.Package u) {
		// Only packages of this root's own unit are accepted.
		if (u.root()!=unit()) throw new Error();
		return packages().get(u.name());
	}

	public Map<Package,Package> pkgLinkage() { return pkgLinkageView; }

	public String toString() {
		// A name starting with '$', as Self's "$self", prints the unit's name instead.
		return "local "+(name.charAt(0)=='$' ? unit().name() : name);
	}

	public void setSigLink_unit(Environment env) {
		// The map gathers the existing lexeme, generic and argument-variable links, and each
		// package's unit bindings are rewritten through it. The results are put straight into the
		// linkage maps, so a later entry replaces an earlier one instead of throwing as link_unit
		// does.
		Replace map = new Replace();
		u2lName_unit(map,env);
		u2lType_unit(map,env);
		u2lShape_unit(map,env);
		for (Package p : packages().values()) {
			for (Variable v : p.upkg().lexemeBindings().keySet()) {
				Expanded e = p.upkg().lexemeBindings().get(v).replace(map);
				p.lexemeLinkage.put(v,e);
			}
			for (ArgVar av : p.upkg().argVarBindings().keySet()) {
				// The cast requires the replaced binding to be a Procedure.
				Procedure pr = (Procedure)p.upkg().argVarBindings().get(av).replace(map);
				p.argVarLinkage.put(av,pr);
			}
		}
	}

	/**
	 * Each stage of the map builds on what the earlier stages added: lexeme names, then generic
	 * types, then package and renamed-class mappings, and last the raw types.
	 */
	public void resolve2_unit(Environment env) {
		Replace map = new Replace();
		u2lName_unit(map,env);
		// Messages reported until popErrorPreface carry this root's and its compound's names.
		env.pushErrorPreface("local "+name()+" in compound "+parent.name());

		u2lType_unit(map,env);

		// map unit packages to local packages, and renamed unit classes to local classes
		for (unit.Package u : unit().packages().values()) {
			PackageBase l = translate_unit(u);
			if (l!=null) {
				map.map(u,l);
				for (unit.Class c : u.classes().values()) {
					name.Class n = c.name().nopkg().replace(map);
					// Only classes whose name the lexeme map changes get a type mapping here, and
					// only if l holds the new name.
					if (n.equals(c.name().nopkg())) ;
					else {
						if (l.classes().containsKey(n)) map.map(c.newType(),l.classes().get(n).newType());
						else ;
					}
				}
			}
		}

		// map raw unit types to the raw local types, searching the extended packages
		for (unit.Package u : unit().packages().values()) {
			Package l = translate_unit(u);
			if (l==null) continue;
			if (l.isSource()==false) throw new Error();
			for (unit.Class c : u.classes().values()) {
				name.Class n = c.name().nopkg().replace(map);
				Package q = l;
				// Searches l, then each package it extends in turn. If none holds the name, every
				// searched package's classes are printed and a mismatch is thrown.
				while (true) {
					if (q.classes().containsKey(n)) {
						ClassBase s = q.classes().get(n);
						map.map(c.newType().raw(),s.newType().raw());
						break;
					}
					else if (q.extended==null) {
						q = l;
						while (q!=null) {
							System.err.println(q+" "+q.classes().keySet());
							q = q.extended;
						}
						throw new Error("mismatch: "+this+" "+l+" "+l.classes().keySet()+" vs. "+unit()+" "+u+" "+u.classes().keySet());
					}
					else q = q.extended;
				}
			}
		}
		if (dbg) System.err.println("REPLACE: "+map);

		for (unit.Package u : unit().packages().values()) {
			// This uses the root's own package of that name, not the translation, so each renamed
			// class must exist here; otherwise classes().get throws through missClass.
			Package l = packages().get(u.name());
			for (unit.Class c : u.classes().values()) {
				Class m = l.classes().get(c.name().nopkg().replace(map));
				// c.newType() serves as the self type when the unit shape is rewritten.
				m.setShape(c.shape().replace(map,c.newType()));
				
				// The set starts with every PROT_VIRT method of the new shape; the loop below then
				// removes the inherited ones.
				m.fresh.addAll(m.newType().shape().methods(PROT_VIRT));
				
				// drop the methods already present in a superclass
				type.Class zuper = c.newType().shape().zuper();
				while (zuper!=null) {
					for(Key k : zuper.shape().methods(PROT_VIRT)) {
						// A superclass key is rewritten through the map relative to that
						// superclass, so it matches the local key it must remove.
						k=k.replace(zuper, map);
						m.fresh.remove(k);
					}
					
					zuper = zuper.shape().zuper();
				}
			}
		}

		for (type.Variable v : unit().generics().values()) {
			// Bounds are keyed by the variable's name and must replace to a class type.
			bounds.put(v.name(),(type.Class)v.bound().replace(map));
		}
		
		env.popErrorPreface();
	}

	public Unit unit() { throw new Error("abstract"); }

	public void link(Package out, Package in) {
		// out must be a sink of this root, and in a source in a root of the same compound; each
		// sink links once.
		if (out.root()!=this) throw new Error(out.root()+" vs. "+this);
		if (in.root().parent!=parent) throw new Error(in+" wrong parent "+in.root().parent+" vs. "+parent);
		if (in.isSource()==false) throw new Error(in+" not source");
		if (out.isSink()==false) throw new Error(out+" not sink");
		if (pkgLinkage.put(out,in)!=null) throw new Error(out+" "+in+" already set");
	}

	// pass the linkage of each linked sink on to its source and the packages that source extends
	public void doDefaultLink_unit(Environment env) {
		// For each linked sink p whose source vin lies outside Self, p's links are copied into
		// vin. The copying then moves along: to the local extended package when the current one is
		// a source, or else through pkgLinkage. It stops at a package already linked, a Self root,
		// or one with no extended package.
		loop:
		for (Package p : pkgLinkage().keySet()) {
			Package vin = pkgLinkage().get(p);
			if (vin.root() instanceof Self) continue loop;	// ignore outside world
			for (Variable v : p.lexemeLinkage().keySet()) {
				Package in = vin;	
				while (true) {
					if (in.isLinked_unit(v)) break;	// already linked
					else if (in.root() instanceof Self) break;	// can't extend outsides
					else {
						in.link_unit(v,p.linkFor_unit(v));
					}
					if (in.extended==null) break;
					else if (in.isSource()) {
						in=in.lextended_unit();
					}
					else in=in.root().pkgLinkage().get(in);
				}
			}
			for (ArgVar av : p.argVarLinkage().keySet()) {
				Package in = vin;	
				// Unlike the lexeme loop, this one only proceeds while the current package is
				// extended by another, so a source nothing extends receives no argument-variable
				// links.
				while (in.extending!=null) {
					if (in.isLinked_unit(av)) break;	// already linked
					else if (in.root() instanceof Self) break;	// can't extend outsides
					else {
						in.link_unit(av,p.linkFor_unit(av));
					}
					if (in.extended==null) break;
					else if (in.isSource()) {
						in=in.lextended_unit();
					}
					else in=in.root().pkgLinkage().get(in);
				}
			}
		}
	}

	public String name() { return name; }

	/**
	 * True only for Self roots, whose unit is the compound itself.
	 */
	public final boolean isSelf_unit() { return this instanceof Self; }

	public boolean isLinked_unit(Package p) {
		return pkgLinkage.keySet().contains(p);
	}

	/** Translates a unit package to a local source package, following the package linkage;
	 * null if the package is unlinked and has no classes.
	*/
	protected Package translate_unit(unit.Package u) {
		// A source translates to itself, and a linked sink to its partner, which must be a source.
		Package l = packages().get(u.name());
		if (l.isSource()) return l;
		else if (pkgLinkage().containsKey(l)) {
			Package m = pkgLinkage().get(l);
			if (m.isSource()) return m;
			else throw new Error("not source "+l+" -> "+m);
		}
		else if (l.classes().isEmpty()) { 
			return null;
		}
		else throw new Error("cannot translate "+l+" "+pkgLinkage()+" "+l.classes().size()+" "+l.classes().keySet());
	}

	public void u2lName_unit(name.Replace map, Environment env) {
		for (Package p : packages().values()) p.u2lName_unit(map,env);
	}
	
	protected Class translate_unit(unit.Class c) {
		// The class is looked up under its unit name, with no renaming applied.
		return translate_unit(c.pkg()).classes().get(c.name().nopkg());
	}

	/** The compound this root belongs to.
	**/
	public Compound parent() { return parent; }

	public void u2lShape_unit(Replace map,Environment env) {
		for (Package p : packages().values()) p.u2lShape_unit(map,env);
	}

	/** Selects the protected members of a class that are not static.
	*/
	public static final Selector PROT_VIRT = new Selector() {
		public boolean accept(Member m) {
			// resolve2_unit uses this test to pick the method keys for fresh.
			return m.access().isa(Constants_meta.PROTECTED) && !m.isSet(Constants_meta.STATIC);
		}
	};

	/**
	 * Does nothing here; Local overrides it to link its unit's generic variables.
	 */
	public void u2lType_unit(type.Replace map,Environment env) { /*nothing*/ }

	protected String name;

	/**
	 * Maps each sink package of this root to the source it reads from.
	 */
	protected final Map<Package,Package> pkgLinkage = new HashMap<Package,Package>();
	/**
	 * Maps each generic variable name of the unit to its bound after replacement, filled by
	 * resolve2_unit.
	 */
	public final Map<String,type.Class> bounds = new HashMap();
	boolean isResolved;
	protected final Map<Package,Package> pkgLinkageView = Collections.unmodifiableMap(pkgLinkage);
}
