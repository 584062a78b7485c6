/*
 * Models a two-operand conditional branch comparing ints or references, with opcode and mnemonic
 * built from its Test.
 */
package ins;

/**
 * Compare (int, reference)
 */
public class Condition$Compare extends Condition {
    /**
     * Only INT or REFERENCE; the constructor throws an Error for any other type.
     */
    protected final TypeInfo type;

    public Condition$Compare(Test test, TypeInfo type) {
	super(test);
	this.type = type;
	if (type != TypeInfo.INT && type != TypeInfo.REFERENCE) {
	    throw new Error();
	}
    }
    public String mnemonic() {
	return "if_" + typeInfo().mnemonic() + "cmp" + test().mnemonic();
    }

    /**
     * Int tests start at 159 and reference tests at 165, each plus the test's offset: int with LT
     * gives 161, reference with NE gives 166.
     */
    public int opcode() {
	if (typeInfo() == TypeInfo.INT) {
	    return 159 + test().opcodeOffset();
	} else {
	    return 165 + test().opcodeOffset();
	}
    }

    public TypeInfo typeInfo() {
	return type;
    }

    public int argCount() {
	return super.argCount() + 2;
    }

    /**
     * Pops the second operand first, records both in source order, then checks each against the
     * compared type.
     */
    public void execute(Machine m) {
	super.execute(m);
	Value arg2 = m.pop();
	Value arg1 = m.pop();

	args().add(arg1);
	args().add(arg2);
	m.check(arg1.type(m.context).isa_ins(typeInfo()), "");
	m.check(arg2.type(m.context).isa_ins(typeInfo()), "");
    }
}
