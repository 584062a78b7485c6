/*
 * Models the branch testing one popped int against zero: 153 plus the test's offset gives the
 * opcode, so GE gives 156, and the mnemonic is if plus the test name.
 */
package ins;

public class Condition$Zero extends Condition {
    public Condition$Zero(Condition.Test test) {
	super(test);
    }
    public String mnemonic() {
	return "if" + test().mnemonic();
    }

    public int opcode() {
	return 153 + test().opcodeOffset();
    }

    public int argCount() {
	return 1;
    }

    public void execute(Machine m) {
	super.execute(m);
	Value arg1 = m.pop();

	args().add(arg1);
	m.check(arg1.type(m.context).isa_ins(TypeInfo.INT), "");
    }
}
