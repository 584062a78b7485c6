/*
 * Static method call, for which Method skips popping a receiver.
 */
package ins;

public class Method$Static extends Method
{
	public String mnemonic() {
		return "invokestatic";
	}

	public int opcode() {
		return 0xb8;
	}
}
