/*
 * Models a one-byte constant instruction whose value is encoded in the opcode itself rather than
 * in operand bytes.
 */
package ins;

public class Constant$Immediate extends Constant {
    protected final int constant;
    protected final TypeInfo type;

    public Constant$Immediate(TypeInfo type, int constant) {
	this.type = type;
	this.constant = constant;
    }

    protected int size() {
	return 1;
    }

    public int constant() {
	return constant;
    }

    public String mnemonic() {
	// Reference constants ignore the stored number and always print the null form; a negative
	// value is written with m, so -1 gives iconst_m1.
	String ret = typeInfo().mnemonic() + "const_";
	if (typeInfo() == TypeInfo.REFERENCE) {
	    return ret + "null";
	}
	return ret +
	    (constant() < 0 ? "m" + -constant() : String.valueOf(constant()));
    }

    /**
     * The value is added to each type's base: int -1 gives 2 and int 5 gives 8, long 1 gives 10,
     * float 2 gives 13, and reference always gives 1.
     */
    public int opcode() {
	if (typeInfo() == TypeInfo.INT) {
	    return 3 + constant();
	} else if (typeInfo() == TypeInfo.REFERENCE) {
	    return 1;
	} else if (typeInfo() == TypeInfo.LONG) {
	    return 9 + constant();
	} else if (typeInfo() == TypeInfo.FLOAT) {
	    return 11 + constant();
	} else if (typeInfo() == TypeInfo.DOUBLE) {
	    return 14 + constant();
	} else {
	    throw new Error();
	}
    }

    public TypeInfo typeInfo() {
	return type;
    }

    /**
     * Boxes the stored int in the class of its type, so float 2 becomes 2.0f; reference gives
     * null, which Constant.type maps to the wildcard reference type.
     */
    public Object constantObject() {
	if (typeInfo() == TypeInfo.INT) {
	    return new Integer(constant);
	} else if (typeInfo() == TypeInfo.FLOAT) {
	    return new Float(constant);
	} else if (typeInfo() == TypeInfo.LONG) {
	    return new Long(constant);
	} else if (typeInfo() == TypeInfo.DOUBLE) {
	    return new Double(constant);
	} else if (typeInfo() == TypeInfo.REFERENCE) {
	    return null;
	}
	throw new Error();
    }
}
