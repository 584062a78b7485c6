/*
 * Method call encoded as invokespecial; its execution is Method's, unchanged.
 */
package ins;

public class Method$Special extends Method
{
	public String mnemonic() {
		return "invokespecial";
	}

	public int opcode() {
		return 0xb7;
	}

	public void execute(Machine m) 
	{
		super.execute(m);
	}
}
