package loc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A package in the local world, registered in its root on construction.
*/
public class PackageBase  extends type.Package {
	/** name in the local world.
	*/
	public name.Package name() { return name; }

	public PackageBase(Root root, name.Package name) { 
		classesView = Collections.unmodifiableMap(classes);
		this.name = name; this.root = root; 
		// Registration by name takes place during construction; a duplicate name in one root
		// fails.
		if (root.packages.put(name,(Package)this)!=null)
			throw new Error("package "+name+" already exists in "+root);
	}
	
	public Root root() { return root; }
	
	void missClass(name.Class c0) {
		// The root may add the class while handling the miss, so the caller checks again
		// afterwards.
		root().missClass(c0.setPackage(name()));	// this might make it: this is a live connection
	}

	public void detach() {
		// Fails unless this very package was the one registered under its name.
		if (root().packages.remove(name())!=this) throw new Error();
	}

	public Map<name.Class,Class> classes() { return classesView; }

	public type.Class findClass(name.Class n0) {
		// The lookup goes through get, so an unknown name reaches missClass rather than returning
		// null.
		return classes.get(n0.nopkg()).newType();
	}

	/** Whether the package contains a class of that name.
	**/
	public boolean containsClass(name.Class n0) {
		return classes.containsKey(n0.nopkg());
	}

	/** Returns a string representation of the package.
	 * @return the string
	**/
	public String toString() {
		return new StringBuffer().append(root.toString()).append(":").append(name().toString()).toString();
	}

	/** Classes by name without package; a missing class is reported to the root before failing. */
	protected final Map<name.Class,Class> classes = new HashMap() {
		public boolean containsKey(Object o1) { return super.containsKey((name.Class)o1); }
		public boolean containsValue(Object o1) { return super.containsValue((Class)o1); }
		public Object remove(Object o1) { return super.remove((name.Class)o1); }
		public Object put(Object o1, Object o2) { return super.put((name.Class)o1,(Class)o2); }
		// A get never returns null; a missing key goes through missClass, which either adds the
		// class or throws.
		public Object get(Object o1) { return getOrMiss((name.Class)o1); }
		public Class getOrMiss(name.Class c) {
			name.Class n = c.nopkg();
			if (containsKey(n)) return (Class)super.get(n);
			missClass(n);
			// Guards against a miss handler that returns without adding the class.
			if (containsKey(n)==false) throw new Error(n+" was not really added to "+this);
			return (Class)super.get(n);
		}
	};
	protected final Root root;
	protected final name.Package name;
	
	protected final Map<name.Class,Class> classesView;

	public type.Root root0() { return root; }
}
