package plf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A root of plf packages. A lookup of a package not yet present goes through missPackage, which a
 * root over files answers by creating the package when its files hold it; an in-memory root holds
 * only the packages created in it.
 */
public abstract class Root_clazz extends type.Root {
	protected final Map<name.Package, Package> packages =
		new HashMap() {
			public Object get(final Object o) {
				final name.Package p = (name.Package)o;
				// A present package is returned without loading. Otherwise missPackage must create
				// it during this call, or an Error follows.
				if(super.containsKey(p)) return super.get(p);
				missPackage(p);
				if(!super.containsKey(p))
					throw new Error(p+" was not really added to "+Root_clazz.this);
				return super.get(p);
			}
			public Object put(Object o, Object p) {
				// The casts hold keys and values to the declared types, though the map is raw.
				return super.put((name.Package)o, (Package)p);
			}
			public Object remove(Object o) {
				return super.remove((name.Package)o);
			}
	};
	protected final Map<name.Package, Package> packagesView = Collections.unmodifiableMap(packages);
	protected type.Environment env;
	public Root_clazz() { }

	public type.Package findPackage(name.Package p) {
		return packages().get(p);
	}
	/**
	 * A package counts as contained when it is loaded or when the files of this root hold it.
	 */
	public boolean containsPackage(name.Package p) {
		// A loaded package needs no file check, and a null name is never passed to
		// hasPackage_clazz.
		return packages.containsKey(p) || (p!=null && hasPackage_clazz(p));
	}
	/**
	 * Creates the package when the files of this root hold it; throws otherwise.
	 */
	public void missPackage(name.Package p) {
		if(p==null || !hasPackage_clazz(p))
			throw new Error("cannot find package "+p+" in "+this);
		// The constructor registers the package in packages, which is where get then finds it.
		new Package((Root)this, p);
	}
	/**
	 * Creates the class when the files of this root hold it; throws otherwise. The message lists
	 * the loaded classes of the package when that package exists.
	 */
	public void missClass(name.Class c) {
		// containsKey comes first, because get would try to load the package and throw.
		final Package pkg = packages.containsKey(c.pkg()) ? packages.get(c.pkg()) : null;
		if(pkg!=null && hasClass_clazz(c.pkg(), c.nopkg())) {
			// The constructor registers the class in pkg.
			new Class(pkg, c.nopkg());
			return;
		}
		throw new Error("cannot find class "+c+" in "+this+
			(pkg!=null ? " "+pkg.classes().keySet() : ""));
	}
	public void setEnvironment(type.Environment e) { this.env = e; }
	public type.Environment env() { return env; }
	public Map<name.Package, Package> packages() { return packagesView; }

	/**
	 * Whether the files of this root hold the package; an in-memory root holds none.
	 */
	protected boolean hasPackage_clazz(name.Package p) { return false; }
	/**
	 * Whether the files of this root hold the class, named without its package.
	 */
	protected boolean hasClass_clazz(name.Package p, name.Class c) { return false; }
	/**
	 * Opens the class file of the class, or returns null when this root has no file for it, as for
	 * a class created in memory.
	 */
	protected InputStream openClass_clazz(name.Package p, name.Class c) throws IOException {
		return null;
	}
	/**
	 * Creates every package and class that the files of this root hold, so that packages() and
	 * classes() list them all. An in-memory root has nothing to load.
	 */
	public void loadAll() { }

	/**
	 * Writes every class of every package of this root as dir/pkg/path/Name.class. The classes of a
	 * package are all registered before any is written, because the InnerClasses attribute lists
	 * the nested classes of the package.
	 */
	public void writeTo(File dir) throws IOException {
		// Iterates over copies, so packages or classes created while writing do not disturb the
		// loop; those are not written.
		for (Iterator i = new ArrayList(packages.values()).iterator(); i.hasNext();) {
			final Package pkg = (Package)i.next();
			final File pdir = new File(dir, pkg.name().javaSource().replace('.', File.separatorChar));
			// An existing directory is accepted; a failed mkdirs is an IOException.
			if(!pdir.isDirectory() && !pdir.mkdirs())
				throw new IOException("cannot create "+pdir);
			for (Iterator j = new ArrayList(pkg.classes().values()).iterator(); j.hasNext();) {
				final Class c = (Class)j.next();
				c.writeTo(new File(pdir, c.name0_clazz().toString()+".class"));
			}
		}
	}
}
