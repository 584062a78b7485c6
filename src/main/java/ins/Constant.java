/*
 * Base for constant-pushing instructions. Two constants compare equal and hash alike when their
 * boxed values are equal, so two instructions pushing the same value match. The value's boxed
 * class decides its type, and execute pushes the instruction itself as the value. activate
 * registers the three pool-load forms, every immediate form, and the byte and short pushes. Push
 * holds an int that its subclasses write as operand bytes.
 */
package ins;

import type.Constants_meta;
import type.Environment;
import type.Type;

abstract class Constant extends Instruction implements Cloneable {
    public int baseHashCode() {
	// Objects.hashCode makes a null constant add 0.
	return super.baseHashCode() + java.util.Objects.hashCode(constantObject());
    }

    public boolean baseEquals(Instruction o) {
	return super.baseEquals(o) &&
	    java.util.Objects.equals(((Constant) o).constantObject(), constantObject());
    }

    public abstract Object constantObject();

    public Type type(Environment env) {
	// The constant's boxed class decides its type; a String needs the environment to find the
	// class. null has the wildcard reference type, which fits every reference.
	if (constantObject() instanceof Integer)
	    return Constants_meta.INT;
	if (constantObject() instanceof Float)
	    return Constants_meta.FLOAT;
	if (constantObject() instanceof Double)
	    return Constants_meta.DOUBLE;
	if (constantObject() instanceof Long)
	    return Constants_meta.LONG;
	if (constantObject() instanceof String) {
	    if (env == null)
		return new type.Ref() { };
	    return env
		.findPackage(new name.Package("java.lang"))
		.findClass(new name.Class("String"));
	}
	if (constantObject() == null) {
	    return type.Ref.ANY;
	}
	// Any other boxed class, such as Short or Character, has no mapping and throws.
	throw new Error(this + " has no type?");
    }

    static void activate() {
	new Constant$Load(false, false).put00_ins();
	new Constant$Load(true, false).put00_ins();
	new Constant$Load(true, true).put00_ins();
	new Constant$Immediate(TypeInfo.INT, -1).put00_ins();
	// Together with the -1 registered above, ints cover -1 to 5, floats 0 to 2, longs and doubles
	// 0 to 1, and reference only 0, the null form.
	for (TypeInfo i :
		 new TypeInfo[] { TypeInfo.REFERENCE,
				      TypeInfo.INT,
				      TypeInfo.LONG,
				      TypeInfo.FLOAT,
				      TypeInfo.DOUBLE }) {
	    for (int j = 0; j <
		     (i == TypeInfo.INT ?
		      6 :
		      (i == TypeInfo.FLOAT ?
		       3 :
		       (i == TypeInfo.LONG || i == TypeInfo.DOUBLE ?
			2 :
			1))); j++) {
		new Constant$Immediate(i, j).put00_ins();
	    }
	}
	new Constant$Push$Byte().put00_ins();
	new Constant$Push$Short().put00_ins();
    }

    /**
     * Holds the pushed int for the byte and short forms.
     */
    public static abstract class Push extends Constant implements Cloneable {
	protected int constant;
	public String mnemonic() {
	    return "ipush";
	}

	public int constant() {
	    return constant;
	}

	public Object constantObject() {
	    return new Integer(constant);
	}

	/**
	 * Copies before setting, so read can fill in a registered instance's value without changing
	 * it.
	 */
	public Push setConstant(int constant) {
	    Push ret = (Push) copy();
	    ret.constant = constant;
	    return ret;
	}

	public String toString() {
	    return super.toString() + " " + constant;
	}
    }

    public void execute(Machine m) {
	super.execute(m);
	// The instruction itself is pushed and stands for the constant value it produces.
	m.push(this);
    }

}
