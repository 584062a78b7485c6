package unit;

public class Class_unit0
	{
	protected final Package pkg;
	protected final name.Class name;
	protected shape.Class shape;
	
	/**
	 * Registers itself in pkg at construction; a duplicate name in the same package is an Error.
	 */
	public Class_unit0(Package pkg, name.Class name)
		{
		// The name should not be fully qualified!
		if (name.pkg() != null)
			throw new Error();
		this.name = name;
		this.pkg = pkg;
		if (pkg.classes.put(name, (Class) this) != null)
			throw new Error("class " + name + " already exists in " + pkg);
		}
	
	/**
	 * Whether this class has had its shape defined.
	 */
	public boolean isShapeSet()
		{
		return shape != null; 
		}
	
	/**
	 * Retrieve the class that contains this class or null if it is not enclosed in another class.
	 */
	public Class outer()
		{
		// A null outer name means a top-level class.
		if (name0_unit0().outer() == null)
			return null;
		else
			return pkg().classes().get(name0_unit0().outer());
		}
	
	/**
	 * Set the shape of this class.
	 * @param shape The shape of the class.
	 */
	public void setShape(shape.Class shape)
		{
		this.shape = shape;
		}
	
	/**
	 * @return the containing package.
	 */
	public Package pkg()
		{
		return pkg;
		}
	
	/**
	 * @return the name without its package
	 */
	public name.Class name0_unit0()
		{
		return name;
		}
	
	/**
	 * Retrieve the type of this class.
	 */
	public type.Class newType()
		{
		// Each call builds a new type object rather than returning a cached one.
		ClassType_unit0 result = new ClassType_unit0(this);
		result.clazz = (Class) this;

		return result;
		}

	public String toString()
		{
		return pkg + "." + name0_unit0();
		}
	
	///////////////////////////////
	// Getters
	///////////////////////////////
	public name.Class name()
		{
		// Returns the simple name qualified with this package's name.
		return name0_unit0().setPackage(pkg.name());
		}

	/**
	 * Retrieve the shape of this class.
	 * @return The shape of this class.
	 */
	public shape.Class shape()
		{
		if (shape == null)
			throw new Error("shape not set for " + this);
		return shape;
		}
	}
