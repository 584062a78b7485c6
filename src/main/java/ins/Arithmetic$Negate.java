/*
 * Negate operation; because it has a single operand, execute pops only one value.
 */
package ins;

public class Arithmetic$Negate extends Arithmetic$Operation$General {
	public int operands_ins() {
		return 1;
	}
	@Override public String mnemonic() {
		return "neg";
	}
	@Override public int opcodeOffset() {
		return 0x74;	//116
	}
	
}
