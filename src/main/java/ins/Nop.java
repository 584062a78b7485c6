/*
 * The do-nothing instruction: one byte, no operands, registered once by activate.
 */
package ins;

public class Nop extends Instruction
{
	protected int size() {
		return 1;
	}
		
	public String mnemonic() {
		return "nop";
	}

	public int opcode() {
		return 0x00;
	}

	static void activate()
	{
		(new Nop()).put00_ins();
	}
}
