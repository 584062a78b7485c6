/*
 * Unsigned right shift with mnemonic suffix ushr and opcode offset 0x7c.
 */
package ins;

public class Arithmetic$Shift$Right$Unsigned extends Arithmetic.Shift.Right {
	@Override public String mnemonic() {
		return "ushr";
	}
	@Override public int opcodeOffset() {
		return 0x7c;	//124
	}
	
}
