package plf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for plf packages. Registering the package in its root happens in the constructor, so two
 * packages with the same name in one root cannot both exist. The classes are keyed by their name
 * without the package, in the nested form of Class_clazz.canonical_clazz; a lookup of a class not
 * yet present asks the root, which loads it from its files.
 */
public abstract class Package_clazz extends type.Package {
	protected final name.Package packageName;
	protected final Root root;
	/**
	 * Every key is made canonical first, so lookups by "Outer$Inner" and by the nested name meet.
	 */
	protected final Map<name.Class, Class> classes =
		new HashMap() {
			public boolean containsKey(Object o) {
				return super.containsKey(Class_clazz.canonical_clazz((name.Class)o));
			}
			public Object get(Object o) {
				final name.Class c = Class_clazz.canonical_clazz((name.Class)o);
				// A class already present is returned without asking the root.
				if(super.containsKey(c)) return super.get(c);
				// The root must add the class during this call; otherwise an Error is thrown.
				missClass_clazz(c);
				if(!super.containsKey(c))
					throw new Error(c+" was not really added to "+Package_clazz.this);
				return super.get(c);
			}
			public Object put(Object o, Object v) {
				return super.put(Class_clazz.canonical_clazz((name.Class)o), (Class)v);
			}
			public Object remove(Object o) {
				return super.remove(Class_clazz.canonical_clazz((name.Class)o));
			}
	};
	/**
	 * Callers get a read-only view. Classes are added only through the Class constructor.
	 */
	protected final Map<name.Class, Class> classesView = Collections.unmodifiableMap(classes);

	public Package_clazz(Root root, name.Package p) {
		this.packageName=p;
		this.root=root;
		// Checked before registering, so a rejected duplicate leaves the root as it was.
		if(root.packages.containsKey(p))
			throw new Error("package "+p+" already exists in "+root);
		root.packages.put(p, (Package) this);
	}
	public void detach() {
		// Removes this package from its root, and throws if the name mapped to a different package.
		if(root().packages.remove(packageName) != this)
			throw new Error();
	}

	public type.Root root0() { return root(); }

	public Root root() { return root; }

	public Map<name.Class, Class> classes() { return classesView; }

	/**
	 * The root is given the name qualified with this package.
	 */
	void missClass_clazz(name.Class c) { root().missClass(c.setPackage(name())); }

	/**
	 * Looks up the class by its name without the package part.
	 */
	public type.Class findClass(name.Class c) {
		// Loads the class on a miss, or throws if the root cannot.
		return classes.get(c.nopkg()).newType();
	}
	/**
	 * A class counts as contained when it is loaded or when the files of the root hold it.
	 */
	public boolean containsClass(name.Class c) {
		// Also asks the files, so it can be true for a class not yet loaded, without loading it.
		return classes.containsKey(c.nopkg())
			|| root().hasClass_clazz(name(), Class_clazz.canonical_clazz(c));
	}

	public String toString() {
		return root.toString()+":"+name().toString();
	}

	public name.Package name() { return packageName; }
}
