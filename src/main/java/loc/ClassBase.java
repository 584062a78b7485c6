package loc;

/** A class in the local world, registered in its package on construction. */
public class ClassBase  {
	public ClassBase(Package p0,name.Class n0) { 
		// The name must come without a package; the qualified form is built on demand by name().
		if (n0.pkg()!=null) throw new Error();
		this.name = n0; this.pkg = p0; 
		// Registers in the package's map during construction, so a second class of the same name
		// in one package fails here.
		if (p0.classes.put(n0,(Class)this)!=null) throw new Error("class "+n0+" already exists in "+p0);
	}
	
	public boolean isShapeSet() { return shape!=null; }

	/** The name of the class without its package.
	**/
	public name.Class rawName() { return name; }

	public void setShape(shape.Class c0) { this.shape = c0; }

	/** The enclosing class, or null if this is not an inner class.
	**/
	public Class outer() { 
		// Looking up the outer class goes through the package's classes map, which reports a
		// missing class to the root first.
		if (rawName().outer()==null) return null;
		else return pkg().classes().get(rawName().outer());
	}
	
	/** The package containing this class.
	**/
	public Package pkg() { return pkg; }

	/** Creates a new type for this class.
	**/
	public type.Class newType() {
		// An anonymous subclass is used because the Type constructor is protected.
		Type result = new Type() {};
		result.clazz = (Class)this; return result;
	}

	/** Name of the class without its package.
	**/
	protected final name.Class name;

	/** Returns a string representation of the class.
	 * 
	**/
	public String toString() { return pkg+"."+rawName(); }

	/** The package that covers this class.
	 * 
	**/
	protected final Package pkg;
	
	/** Qualified name of the class.
	 * 
	**/
	public name.Class name() { return rawName().setPackage(pkg.name()); }

	/** The shape of the class; fails if it has not been set.
	**/
	public shape.Class shape() { if (shape==null) throw new Error("shape not set for "+this); return shape; }
	
	protected shape.Class shape;
}
