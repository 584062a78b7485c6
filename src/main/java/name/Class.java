/*
 * Represents a class name as a simple name plus either a package or an enclosing class, and
 * derives qualified source text, a debugging string and renamed copies from it. Each setter
 * returns a modified copy made by copy(), or the receiver when nothing changes. A nested class
 * takes its package from its outer class in setOuter, so setPackage and nopkg work on the outer
 * chain first. replace consults the Replace mapping for the whole class before it rewrites the
 * variable, the outer class and the package.
 */
package name;

public class Class extends Name {
	protected Class outer;

	protected Package pkg;

	/**
	 * Splits on the last dot: "a.b.C" keeps "C" as the name and builds Package("a.b") from the
	 * rest, while a name without a dot gets no package.
	 */
	public Class(String name) {
		super(name.indexOf('.') != -1 ? name.substring(
				name.lastIndexOf('.') + 1, name.length()) : name);
		if (name.indexOf('.') != -1)
			pkg = new Package(name.substring(0, name.lastIndexOf('.')));
	}

	public Class() {

	}

	public Class setBase(String name) {
		return (Class) setName(name);
	}

	public Class setPackage(Package pkg) {
		if (pkg == null)
			throw new Error();
		if (pkg == this.pkg)
			return this;
		// For a nested class the package is set on the outer chain and then picked up again
		// through setOuter.
		if (outer != null)
			return setOuter(outer.setPackage(pkg));
		Class copy = (Class) copy();
		copy.pkg = pkg;
		return copy;
	}

	public String qualifiedJavaSource() {
		StringBuffer name = new StringBuffer();
		// Nested classes print their outer chain joined by dots, and the anonymous package adds no
		// prefix.
		if (outer != null)
			name.append(outer.qualifiedJavaSource()).append('.');
		else if (pkg != null && !pkg.equals(Package.ANONYMOUS))
			name.append(pkg.javaSource()).append('.');
		name.append(javaSource0());
		return name.toString();
	}

	public Package pkg() {
		return pkg;
	}

	public Class parse(String arg) {
		// For "A.B" on a class in package p, this builds outer class A in p, makes it the outer of
		// a copy, and then parses "B" into that copy's name.
		if (arg.indexOf('.') != -1) {
			Class part = new Class(arg.substring(0, arg.indexOf('.')));
			if (pkg != null)
				part = part.setPackage(pkg);
			if (outer != null)
				part = part.setOuter(outer);
			return setOuter(part).parse(
					arg.substring(arg.indexOf('.') + 1, arg.length()));
		}
		return setBase(arg);
	}

	public Class outer() {
		return outer;
	}

	@Override
	public int hashCode() {
		return super.hashCode()
				+ (outer != null ? outer.hashCode()
						: pkg != null ? pkg.hashCode() : 0);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!super.equals(other))
			return false;
		Class that = (Class) other;
		// Top-level classes compare by package and nested ones by outer class only, since setOuter
		// copies the outer's package.
		if (that.outer == null && this.outer == null) {
			if (this.pkg == that.pkg)
				return true;
			if (this.pkg == null || that.pkg == null)
				return false;
			return pkg.equals(that.pkg);
		} else if (that.outer == null || this.outer == null)
			return false;
		else
			return this.outer.equals(that.outer);
	}

	public String javaSource() {
		return qualifiedJavaSource();
	}

	public Class replace(Replace map) {
		Class replacement = map.get(this);
		if (replacement != this)
			return replacement;
		Class name = (Class) replace0(map);
		if (outer != null)
			name = name.setOuter(outer.replace(map));
		else if (pkg != null)
			name = name.setPackage(pkg.replace(map));
		return name;
	}

	public Class setOuter(Class outer) {
		if (outer == null)
			throw new Error();
		if (outer == this.outer)
			return this;
		Class copy = (Class) copy();
		copy.outer = outer;
		copy.pkg = outer.pkg;
		return copy;
	}

	@Override
	public String toString() {
		return (pkg == null && outer == null ? ""
				: outer != null ? outer.toString() + "$" : pkg + ".") + begin
				+ (var == Variable.NULL ? "" : "[" + var.text() + "]") + end;
	}

	public Class base() {
		if (pkg == null && outer == null)
			return this;
		Class copy = (Class) copy();
		copy.pkg = null;
		copy.outer = null;
		return copy;
	}

	public Class nopkg() {
		if (outer != null) {
			return setOuter(outer.nopkg());
		}
		if (pkg == null)
			return this;
		Class copy = (Class) copy();
		copy.pkg = null;
		return copy;
	}
}
