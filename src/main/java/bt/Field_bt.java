/*
 * Before writing, a field whose current shape holds a constant gets a ConstantValue attribute
 * under CONSTANT_VALUE, so the base prepareWrite includes it.
 */
package bt;

import shape.Field_meta;
import shape.Key;

public class Field_bt extends Member
{
	public Field_bt(plf.Class bt, shape.Field shape)
	{
		this();
	}

	public Field_bt()
	{
	}

	public void prepareWrite(plf.Class bt, Key key)
	{
		// The constant is read from the field's shape in the class's new type, found by key.
		final Field_meta shape = (shape.Field) bt.newType().shape().actual(key);
		if (shape.constant() != null)
		{
			ConstantValue_bt attr = new ConstantValue();
			attr.setConstant_bt(shape.constant());
			this.attributes.put(Attr_bt.CONSTANT_VALUE, attr);
		}
		super.prepareWrite(bt, key);
	}

}
