/*
 * Bitwise or operation with mnemonic suffix or and offset 0x80.
 */
package ins;

public class Arithmetic$Or extends Arithmetic$Operation$Integral {
	public String mnemonic() {
		return "or";
	}
	public int opcodeOffset() {
		return 0x80;	//128
	}
}
