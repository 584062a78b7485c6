/*
 * Bitwise xor operation with mnemonic suffix xor and offset 0x82.
 */
package ins;

public class Arithmetic$Xor extends Arithmetic$Operation$Integral {
	public String mnemonic() {
		return "xor";
	}
	public int opcodeOffset() {
		return 0x82;	//130
	}
}
