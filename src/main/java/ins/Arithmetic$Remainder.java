/*
 * Remainder operation with mnemonic suffix rem and opcode offset 0x70.
 */
package ins;

public class Arithmetic$Remainder extends Arithmetic$Operation$General {
	@Override public String mnemonic() {
		return "rem";
	}
	@Override public int opcodeOffset() {
		return 0x70;	//112
	}
}
