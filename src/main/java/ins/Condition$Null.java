/*
 * Models the branch on a single popped reference: test NE gives the nonnull form with opcode 199,
 * and any other test gives the null form with 198.
 */
package ins;

public class Condition$Null extends Condition {
    public Condition$Null(Condition.Test test) {
	super(test);
    }
    public String mnemonic() {
	return "if" + (test() == NE ? "non" : "") + "null";
    }

    public int opcode() {
	return 198 + (test() == NE ? 1 : 0);
    }

    public int argCount() {
	return 1;
    }

    public void execute(Machine m) {
	Value arg1 = m.pop();

	args().add(arg1);
	m.check(arg1.type(m.context) instanceof type.Ref, "");
    }
}
