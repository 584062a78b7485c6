/*
 * Monitor exit instruction; its stack handling comes from Monitor.
 */
package ins;

public class Monitor$Exit extends Monitor 
{
	public String mnemonic() {
		return super.mnemonic() + "exit";
	}

	public int opcode() {
		return 0xc3;
	}
}
