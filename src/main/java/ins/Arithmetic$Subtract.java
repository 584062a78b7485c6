/*
 * Subtract operation with mnemonic suffix sub and opcode offset 0x64.
 */
package ins;

public class Arithmetic$Subtract extends Arithmetic$Operation$General {
	@Override public String mnemonic() {
		return "sub";
	}
	@Override public int opcodeOffset() {
		return 0x64;	//100
	}
}
