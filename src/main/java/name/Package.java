/*
 * Models a dotted package name as a chain of single-segment packages, each holding its last
 * segment and a link to its enclosing package. The constructor and parse split on dots, javaSource
 * joins the chain back together, and equality compares every segment up to the root. replaceOuter
 * and replace rebuild the chain through setOuter, which copies instead of changing the receiver.
 */
package name;

public class Package extends Name {
	public static final Package ANONYMOUS = new Package();
	protected Package outer = null;

	public Package(String name) {
		// "a.b.c" keeps "c" and recursively builds "a.b" as the outer package, which in turn keeps
		// "b" with outer "a".
		super(name.indexOf('.') == -1 ? name : name.substring(name
				.lastIndexOf('.') + 1, name.length()));
		if (name.indexOf('.') != -1)
			outer = new Package(name.substring(0, name.lastIndexOf('.')));
	}

	public Package() {
	}

	public Package base() {
		if (outer == null)
			return this;
		Package copy = (Package) copy();
		copy.outer = null;
		return copy;
	}

	/**
	 * Replaces a leading part of the chain: "a.b.c" with rp "a" and np "x" becomes "x.b.c". If rp
	 * is not in the chain, the result equals the original.
	 */
	public Package replaceOuter(Package rp, Package np) {
		if (equals(rp))
			return np;
		else if (outer == null)
			return this;
		else
			return setOuter(outer.replaceOuter(rp, np));
	}

	public Package setBase(String name) {
		return (Package) setName(name);
	}

	@Override
	public Name setName(String name) {
		if (name.indexOf('.') != -1)
			throw new Error();
		return super.setName(name);
	}

	public boolean isOuter(Package pkg) {
		if (pkg.equals(this))
			return true;
		if (outer == null)
			return false;
		return outer.isOuter(pkg);
	}

	public Package parse(String arg) {
		if (arg.indexOf('.') != -1)
			return parse(arg.substring(arg.lastIndexOf('.') + 1, arg.length()))
					.setOuter(parse(arg.substring(0, arg.lastIndexOf('.'))));
		// The final segment drops any outer and variable the receiver had, so the result depends
		// only on arg.
		return setBase(arg).base();
	}

	@Override
	public int hashCode() {
		return super.hashCode() + (outer == null ? 0 : outer.hashCode());
	}

	public Package outer() {
		return outer;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!super.equals(other))
			return false;
		// Passes when both outers are null or are the same object; otherwise both must exist and
		// be equal.
		if (((Package) other).outer == this.outer)
			return true;
		if (((Package) other).outer == null)
			return false;
		if (this.outer == null)
			return false;
		return ((Package) other).outer.equals(outer);
	}

	public String javaSource() {
		return (outer != null ? outer.javaSource() + "." : "") + javaSource0();
	}

	@Override
	public String toString() {
		return javaSource();
	}

	public Package replace(Replace map) {
		Package name = map.get(this);
		if (name != this)
			return name;
		name = (Package) replace0(map);
		if (outer != null)
			name = name.setOuter(outer.replace(map));
		return name;
	}

	public Package setOuter(Package outer) {
		if (outer == null)
			throw new Error();
		if (outer == this.outer)
			return this;
		Package copy = (Package) copy();
		copy.outer = outer;
		return copy;
	}
}
