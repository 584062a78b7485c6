/*
 * A package's class map from unqualified name.Class keys to Class values. Each lookup first strips
 * the package from the key; on a miss it asks the owning package to supply the class, then
 * retries.
 */
package unit;

import java.util.HashMap;

class ClassMap_unit0 extends HashMap
	{
	private final Package_unit0 owner;
	
	ClassMap_unit0(Package_unit0 owner)
		{
		this.owner = owner;
		}
	
	public boolean containsKey(Object key)
		{
		return super.containsKey((name.Class) key);
		}
	
	public boolean containsValue(Object value)
		{
		return super.containsValue((Class) value);
		}
	
	public Object remove(Object key)
		{
		return super.remove((name.Class) key);
		}
	
	public Object put(Object key, Object value)
		{
		return super.put((name.Class) key, (Class) value);
		}
	
	public Object get(Object key)
		{
		return get_unit0((name.Class) key);
		}
	
	public Class get_unit0(name.Class c)
		{
		name.Class stripped = c.nopkg();  
		if (containsKey(stripped))
			return (Class) super.get(stripped);
		else
			{
			// The owner must add the class during this call. If it is still absent afterwards, an
			// Error naming the class and this map is raised.
			owner.missClass_unit0(stripped);
			if (containsKey(stripped))
				return (Class) super.get(stripped);
			else
				throw new Error(stripped + " was not really added to " + this);
			}
		}
	}
