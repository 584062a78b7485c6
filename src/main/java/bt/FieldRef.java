/*
 * Concrete field reference type; both constructors pass straight through to FieldRef_bt.
 */
package bt;

import shape.Key;

public class FieldRef extends FieldRef_bt
{
	public FieldRef()
	{
	}

	public FieldRef(type.Class inClass, Key key)
	{
		super(inClass, key);
	}

}
