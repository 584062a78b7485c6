/*
 * Divide operation with mnemonic suffix div and opcode offset 0x6c.
 */
package ins;

public class Arithmetic$Divide extends Arithmetic$Operation$General {
	@Override public String mnemonic() {
		return "div";
	}
	@Override public int opcodeOffset() {
		return 0x6c;	//108
	}
}
