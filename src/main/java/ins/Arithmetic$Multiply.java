/*
 * Multiply operation with mnemonic suffix mul and opcode offset 0x68.
 */
package ins;

public class Arithmetic$Multiply extends Arithmetic$Operation$General {
	public String mnemonic() {
		return "mul";
	}
	public int opcodeOffset() {
		return 0x68;	//104
	}
}
