/*
 * Inequality test, adding 1 to a branch's base opcode.
 */
package ins;

public class Condition$Test$NotEqual extends Condition.Test {
    public String mnemonic() {
	return "ne";
    }

    public int opcodeOffset() {
	return 1;
    }
}
