/*
 * Base for the numeric compare instructions, each taking two operands of its own type and yielding
 * an int. activate registers one long compare. It also registers, for float and double, one
 * instance for each flag value, six in all.
 */
package ins;

import type.Constants_meta;
import type.Environment;
import type.Type;

abstract class Compare extends SimpleTyped implements Cloneable {
    public Compare(TypeInfo type) {
	super(type);
    }

    protected int size() {
	return 1;
    }

    public String mnemonic() {
	return typeInfo().mnemonic() + "cmp";
    }

    public Type type(Environment env) {
	return Constants_meta.INT;
    }

    public int argCount() {
	return 2;
    }

    static void activate() {
	new Compare$Long().put00_ins();
	for (TypeInfo i : new TypeInfo[] { TypeInfo.FLOAT, TypeInfo.DOUBLE }) {
	    for (boolean positive : new boolean[] { true, false }) {
		new Compare$Fixed(i, positive).put00_ins();
	    }
	}
    }

    /**
     * The second operand is on top of the stack, so it is popped first; args still records them in
     * source order, then both are type-checked before this instruction is pushed as the result.
     */
    public void execute(Machine m) {
	Value arg2 = m.pop();
	Value arg1 = m.pop();

	args().add(arg1);
	args().add(arg2);
	m.check(arg1.type(m.context).isa_ins(typeInfo()));
	m.check(arg2.type(m.context).isa_ins(typeInfo()));
	m.push(this);
    }
}
