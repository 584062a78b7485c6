/*
 * Add operation with mnemonic suffix add and opcode offset 0x60.
 */
package ins;

public class Arithmetic$Add extends Arithmetic$Operation$General {
	public String mnemonic() {
		return "add";
	}
	public int opcodeOffset() {
		return 0x60;	//96
	}
}
