/*
 * Handles putfield and putstatic: it pops the stored value first, because it sits above any
 * receiver, then checks it against the field's type.
 */
package ins;

public class Field$Put extends Field {

	public Field$Put (boolean isStatic) { 
		super(isStatic);
	}

	public boolean isGet () { return false; }

	public int argCount () { 
		return super.argCount() + 1;
	}

	public void execute (Machine m) {
		Value a = m.pop();
		super.execute(m);
		args().add(a);
		m.check(a.type(m.context).isa(fref.member().nameType().type()));	
	}

}
