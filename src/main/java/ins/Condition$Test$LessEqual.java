/*
 * Less-or-equal test, adding 5 to a branch's base opcode.
 */
package ins;

public class Condition$Test$LessEqual extends Condition.Test {
    public String mnemonic() {
	return "le";
    }

    public int opcodeOffset() {
	return 5;
    }
}
