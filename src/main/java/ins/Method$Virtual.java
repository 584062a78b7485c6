/*
 * Virtual method call with no behaviour beyond Method's shared logic.
 */
package ins;

public class Method$Virtual extends Method
{
	public String mnemonic() {
		return "invokevirtual";
	}
	
	public int opcode() {
		return 0xb6;
	}
}
