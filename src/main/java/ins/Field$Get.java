/*
 * Handles getfield and getstatic: after the base pops and checks any receiver, it pushes itself,
 * typed as the field's declared type.
 */
package ins;

import type.Environment;
import type.Type;

public class Field$Get extends Field {

	public Field$Get (boolean isStatic) { super(isStatic); }

	public boolean isGet () { return true; }

	public Type type (Environment c) {
		return fref.member().nameType().type();
	}

	public void execute (Machine m) {
		super.execute(m);
		m.push(this);
	}



}
