package unit;

/**
 * Package belonging to an Open; always reports itself open.
 */
public class OpenPackage_unit extends Package
	{
	private final Open_unit owner;
	
	OpenPackage_unit(Open_unit owner, Unit unit, name.Package name)
		{
		super(unit, name);
		this.owner = owner;
		}
	
	///////////////////////////////
	// Getters
	///////////////////////////////
	/**
	 * @return not null!
	 */
	public Open open()
		{
		return (Open) owner;
		}

	public boolean isOpen()
		{
		return true;
		}
	
	/**
	 * The fixed package takes the signature set on the out package.
	 */
	public void setSignature(Signature s)
		{
		super.setSignature(s);
		if (this == owner.out())
			owner.fixed().setSignature(s);
		}
	
	/**
	 * Uses Open_unit.EMPTY when no signature is set, so callers never get null.
	 */
	public Signature sig()
		{
		if (super.sig() != null)
			return super.sig();
		else
			return Open_unit.EMPTY;
		}
	}
