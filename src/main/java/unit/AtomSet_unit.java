/*
 * A set of type.Class values owned by an atom whose membership test also accepts classes it never
 * stored. contains answers true for a stored entry or for any class whose package root is not the
 * atom's raw root. For a class under that raw root, the owner's packages must hold the package by
 * name, and that package must hold the class by unqualified name.
 */
package unit;

import java.util.HashSet;

import plf.Type_clazz;

class AtomSet_unit extends HashSet
	{
	private final Atom_unit owner;
	private final plf.Root raw;
	
	AtomSet_unit(Atom_unit owner, plf.Root raw)
		{
		this.owner = owner;
		this.raw = raw;
		}
	
	public boolean add(Object o)
		{
		return super.add((type.Class) o);
		}
	
	public boolean contains_unit(type.Class clazz)
		{
		// The argument must be a plf.Type, or the cast throws ClassCastException.
		Type_clazz qualified = (plf.Type) clazz;
		if (super.contains(qualified))
			return true;
		if (qualified.clazz().pkg().root() != raw)
			return true;
		else
			{
			if (!owner.packages().containsKey(qualified.clazz().pkg().name()))
				return false;
			Package found = owner.packages().get(qualified.clazz().pkg().name());
			// An import package found under the raw root raises an Error instead of giving an
			// answer.
			if (found.isImport())
				throw new Error();
			if (!found.classes().containsKey(qualified.clazz().name().nopkg()))
				return false;
			return true;
			}
		}
	
	public boolean remove(Object o)
		{
		return super.remove((type.Class) o);
		}
	
	public Object[] toArray(Object o[])
		{
		return super.toArray((type.Class[]) o);
		}
	
	public boolean contains(Object o)
		{
		return contains_unit((type.Class) o);
		}
	}
