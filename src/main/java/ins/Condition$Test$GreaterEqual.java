/*
 * Greater-or-equal test, adding 3 to a branch's base opcode.
 */
package ins;

public class Condition$Test$GreaterEqual extends Condition.Test {
    public String mnemonic() {
	return "ge";
    }

    public int opcodeOffset() {
	return 3;
    }
}
