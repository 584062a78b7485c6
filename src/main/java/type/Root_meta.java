/*
 * Abstract package container whose replace returns the root's mapping, or the root itself when it
 * is unmapped.
 */
package type;

public abstract class Root_meta {
	public abstract boolean containsPackage(name.Package n);
	public abstract Package findPackage(name.Package n);
	public Root replace(final Replace r) {
		final Root r1 = r.get((Root)this);
		if(r1!=this) return r1;
		return (Root)this;
	}
}
