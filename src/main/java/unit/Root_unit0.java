/*
 * Base root holding the name-to-package table in which package constructors register themselves.
 * get goes through getPackage: a missing name calls missPackage, which throws here but may be
 * overridden to create the package. If the package is still absent afterwards, an Error is thrown.
 * missClass throws, listing the classes of the named package when that package exists.
 */
package unit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Root_unit0 extends type.Root {
	// a lookup of a package not yet present is reported through missPackage first
	protected final Map<name.Package, Package> packages =
		new HashMap() { 
			// The casts make a key or value of the wrong type fail with ClassCastException instead
			// of being silently absent.
			public boolean containsKey(Object o) {
				return super.containsKey((name.Package)o);
			}
			public boolean containsValue(Object o) {
				return super.containsValue((Package)o);
			}
			public Package getPackage(final name.Package p) {
				if(containsKey(p)) {
					return (Package)super.get(p); 
				} else {
					missPackage(p);
					if(!containsKey(p))
						throw new Error(p+" was not really added to "+this);
					return (Package)super.get(p);
				}
			}
			public Object get(final Object o) { return getPackage((name.Package)o); }
			public Object put(Object o, Object p) {
				return super.put((name.Package)o, (Package)p);
			}
			public Object remove(Object o){
				return super.remove((name.Package)o);
			}
	};
	/**
	 * The unmodifiable view delegates get to the overriding get, so packages().get also triggers
	 * missPackage. containsKey never does, so it can be used to test for a package first.
	 */
	protected final Map<name.Package, Package> packagesView = Collections.unmodifiableMap(packages);
	protected type.Environment env;
	public Root_unit0() { }
	public type.Package findPackage(name.Package p) { 
		return packages().get(p); 
	}
	public void missClass(name.Class c) {
		throw new Error("cannot find class "+c+" in "+this+
			(packages().containsKey(c.pkg()) 
				? " "+packages().get(c.pkg()).classes().keySet() 
				: ""));
	}
	public void missPackage(name.Package p) { throw new Error("cannot find package "+p+" in "+this); }
	public boolean containsPackage(name.Package p) { return packages().containsKey(p); }
	public void setEnvironment(type.Environment e) { this.env = e; }
	public type.Environment env() { return env; }
	public Map<name.Package, Package> packages() { return packagesView; }
}
