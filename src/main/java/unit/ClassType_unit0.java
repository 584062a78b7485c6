/*
 * Class type built by Class_unit0.newType that remembers the class unit it was made for.
 */
package unit;

class ClassType_unit0 extends Type
	{
	private final Class_unit0 owner;
	
	ClassType_unit0(Class_unit0 owner)
		{
		this.owner = owner;
		}
	}
