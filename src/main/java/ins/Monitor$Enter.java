/*
 * Monitor entry instruction; its stack handling comes from Monitor.
 */
package ins;

public class Monitor$Enter extends Monitor 
{
	public String mnemonic() {
		return super.mnemonic() + "enter";
	}

	public int opcode() {
		return 0xc2;
	}
}
