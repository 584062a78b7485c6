/*
 * Keeps a local root's packages keyed by name and reports missing packages or classes by throwing.
 * A lookup of an absent name calls missPackage and checks again, so an override that adds the
 * package lets the lookup return it; otherwise it throws. Callers get only packagesView, whose get
 * still passes through that same check.
 */
package loc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import type.Environment;

/** The packages of a local root, by name.
*/
public class RootBase  extends type.Root {
	public RootBase( ) { }

	public boolean containsPackage(name.Package n) {
		return packages().containsKey(n);
	}

	public void setEnvironment(Environment e0) { env = e0; }

	public Environment env() { return env; }

	public Map<name.Package,Package> packages() { return packagesView; }

	/**
	 * When c0's package exists, the message lists that package's class names.
	 */
	public void missClass(name.Class c0) {
		throw new Error("cannot find class "+c0+" in "+this+(packages().containsKey(c0.pkg())?
				" "+packages().get(c0.pkg()).classes().keySet():""));
	}

	public void missPackage(name.Package p0) {
		throw new Error("cannot find package "+p0+" in "+this);
	}
	
	public type.Package findPackage(name.Package n) {
		return packages().get(n);
	}

	protected final Map<name.Package,Package> packages = new HashMap() {
		public boolean containsKey(Object o1) { return super.containsKey((name.Package)o1); }
		public boolean containsValue(Object o1) { return super.containsValue((Package)o1); }
		public Package getOrMiss(name.Package p) {
			if (containsKey(p)) return (Package)super.get(p);
			missPackage(p);
			// This guards against a missPackage override that returns without registering the
			// package.
			if (containsKey(p)==false) throw new Error(p+" was not really added to "+this);
			return (Package)super.get(p);
		}
		public Object remove(Object o1) { return super.remove((name.Package)o1); }
		public Object put(Object o1, Object o2) { return super.put((name.Package)o1,(Package)o2); }
		// Every get, including through the unmodifiable view, reaches getOrMiss, so an absent key
		// throws instead of giving null.
		public Object get(Object o1) { return getOrMiss((name.Package)o1); }
	};

	protected Environment env;

	/** Read-only view of the packages.
	*/
	protected final Map<name.Package,Package> packagesView = Collections.unmodifiableMap( packages );
}
