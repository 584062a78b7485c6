/*
 * Bitwise and operation, integral only, with mnemonic suffix and and offset 0x7e.
 */
package ins;

public class Arithmetic$And extends Arithmetic$Operation$Integral {
	public String mnemonic() {
		return "and";
	}
	public int opcodeOffset() {
		return 0x7e;	//126
	}
	
}
