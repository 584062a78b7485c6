/*
 * Signed right shift with mnemonic suffix shr and opcode offset 0x7a.
 */
package ins;

public class Arithmetic$Shift$Right$Signed extends Arithmetic.Shift.Right {
	@Override public String mnemonic() {
		return "shr";
	}
	@Override public int opcodeOffset() {
		return 0x7a;	//122
	}
	
}
