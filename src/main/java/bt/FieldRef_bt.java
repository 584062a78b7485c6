/*
 * Reference to a field of a class. replace first asks the Replace map for a substitute and falls
 * back to the base replacement. setMember accepts only keys whose procedure part is empty.
 */
package bt;

import shape.Key;
import shape.Procedure_meta;

public class FieldRef_bt extends MemberRef
{
	public FieldRef_bt()
	{
	}

	public FieldRef_bt(type.Class inClass, Key key)
	{
		super(inClass, key);
	}

	public MemberRef replace0_bt(Replace r)
	{
		return this.replace(r);
	}

	public FieldRef setClass(type.Class inClass)
	{
		return (FieldRef) setClass0_bt(inClass);
	}

	public FieldRef replace(Replace r)
	{
		Object ret = r.get((FieldRef) this);
		// When r maps this reference to itself, the base replacement is used.
		return ret != this ? (FieldRef) ret : (FieldRef) super.replace0_bt(r);
	}

	public FieldRef setMember(Key key)
	{
		// Any key with a non-empty procedure part throws an Error.
		if (key.procedure() != Procedure_meta.EMPTY)
			throw new Error();
		return (FieldRef) setMember0_bt(key);
	}

}
