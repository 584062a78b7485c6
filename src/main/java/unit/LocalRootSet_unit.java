/*
 * A set of type.Class values for a compound's local root whose membership test also accepts
 * classes never stored. contains answers true for any plf.Type, for a stored entry, or for a class
 * whose package lies in the local root. For any other class, revConnections must map its package
 * to a sink package that holds the class by unqualified name.
 */
package unit;

import java.util.HashSet;
import java.util.Map;

import loc.Root;

class LocalRootSet_unit extends HashSet
	{
	private final Compound_unit owner;
	private final Root local;
	private final Map revConnections;
	
	LocalRootSet_unit(Compound_unit owner, Root local, Map revConnections)
		{
		this.owner = owner;
		this.local = local;
		this.revConnections = revConnections;
		}
		
	public boolean add(Object o)
		{
		return super.add((type.Class) o);
		}
	
	public boolean contains_unit(type.Class clazz)
		{
		if (clazz instanceof plf.Type || super.contains(clazz))
			return true;
		// Any class reaching here must be a loc.Type, or the cast throws ClassCastException.
		loc.Type qualified = (loc.Type) clazz;
		// A class from a sink package raises an Error, because only source classes are checked.
		if (qualified.clazz().pkg().isSink())
			throw new Error(qualified + " is not a source class");
		if (qualified.clazz().pkg().root() == local)
			return true;
		if (!revConnections.keySet().contains(qualified.clazz().pkg()))
			return false;
		loc.Package generated = (loc.Package) revConnections.get(qualified.clazz().pkg());
		// The mapped package must itself be a sink, or an Error is raised.
		if (!generated.isSink()) throw new Error();
		if (!generated.classes().containsKey(qualified.clazz().name().nopkg()))
			return false;
		return true;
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
