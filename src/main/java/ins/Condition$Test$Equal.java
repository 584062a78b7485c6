/*
 * Equality test, adding 0 to a conditional branch's base opcode.
 */
package ins;

public class Condition$Test$Equal extends Condition.Test {
    public String mnemonic() {
	return "eq";
    }

    public int opcodeOffset() {
	return 0;
    }
}
