package unit;

/**
 * An open package of a unit: "open x : InSig -> OutSig". It makes three packages in the unit. The
 * in package "x.in" (an import typed by InSig), the out package "x.out" (an export typed by
 * OutSig) and the fixed package "x" (an import). The self package of each of their signatures is
 * bound to the fixed package, which takes the out package's signature, so "x" stands for the
 * finished package after every link of the chain. In a compound, locals that open "x" are chained
 * in to out in their order, and unlinked sinks named "x" are linked to the fixed point.
 */
public class Open_unit
	{
	/**
	 * The signature of an open package that has none, as in "open x : @ empty -> OutSig".
	 */
	public static final Signature EMPTY = new Signature("@empty");
	
	private final Unit owner;
	private final name.Package name;
	private final Package in;
	private final Package out;
	private final Package fixed;
	
	/**
	 * Registers the three packages in owner and the open in owner's opens.
	 */
	public Open_unit(Unit owner, String name)
		{
		this.owner = owner;
		// Name "x" gives the packages x, x.in and x.out.
		this.name = new name.Package(name);
		this.fixed = new OpenPackage_unit(this, owner, this.name);
		this.in = new OpenPackage_unit(this, owner, new name.Package(name + ".in"));
		this.out = new OpenPackage_unit(this, owner, new name.Package(name + ".out"));
		// The in package becomes an import, the out package an export and the fixed package
		// another import, as the class comment describes.
		owner.makeImport(in);
		owner.makeExport(out);
		owner.makeImport(fixed);
		// The cast requires this object to be an Open, since opens holds Open.
		owner.opens.add((Open) this);
		}
	
	public String toString()
		{
		return "open " + name + " in " + owner;
		}
	
	///////////////////////////////
	// Getters
	///////////////////////////////
	/**
	 * The package the open takes in: an import.
	 */
	public Package in()
		{
		return in;
		}
	
	/**
	 * The package the open gives out: an export.
	 */
	public Package out()
		{
		return out;
		}
	
	/**
	 * The fixed point: an import named like the open.
	 */
	public Package fixed()
		{
		return fixed;
		}
	
	/**
	 * The name of the open, which is also the name of its fixed package.
	 */
	public name.Package name_unit()
		{
		return name;
		}
	}
