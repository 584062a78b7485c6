/*
 * Greater-than test, adding 4 to a branch's base opcode.
 */
package ins;

public class Condition$Test$GreaterThan extends Condition.Test {
    public String mnemonic() {
	return "gt";
    }

    public int opcodeOffset() {
	return 4;
    }
}
