/*
 * Concrete field member type; both constructors pass straight through to Field_bt.
 */
package bt;

public class Field extends Field_bt
{
	public Field(plf.Class bt, shape.Field shape)
	{
		super(bt, shape);
	}

	public Field()
	{
	}
}
