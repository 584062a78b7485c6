/*
 * Left shift with mnemonic suffix shl and offset 0x78; its shift amount is typed int.
 */
package ins;

public class Arithmetic$Shift$Left extends Arithmetic.Shift {
	@Override public String mnemonic() {
		return "shl";
	}
	@Override public int opcodeOffset() {
		return 0x78;	//120
	}
	
}
