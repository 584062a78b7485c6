/*
 * Abstract package lookup whose replace resolves substituted packages through substituted roots.
 */
package type;

public abstract class Package_meta {
	public Package replace(final Replace r){
		final Package p1 = r.get((Package)this);
		if(p1!=this) return p1;
		// An unmapped package is rebuilt by looking up its replaced name inside the replaced root.
		return root0().replace(r).findPackage(name().replace(r));
	}
	public abstract Root root0();
	public abstract name.Package name();
	public abstract Class findClass(name.Class c);
	public abstract boolean containsClass(name.Class n);
}
