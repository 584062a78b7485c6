/*
 * Less-than test, adding 2 to a branch's base opcode.
 */
package ins;

public class Condition$Test$LessThan extends Condition.Test {
    public String mnemonic() {
	return "lt";
    }

    public int opcodeOffset() {
	return 2;
    }
}
