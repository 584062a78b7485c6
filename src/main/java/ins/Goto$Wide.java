/*
 * goto_w, found through its own opcode 0xC8. Because isWide_ins is true, the reader takes Goto's
 * four-byte readWide, so plain read and write refuse it.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

public class Goto$Wide extends Goto {

	protected int size () {
		return 5;
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		throw new Error("isWide");
	}

	public String mnemonic () {
		return "goto_w";
	}


	public int opcode () {
		return 0xC8;
	}

	public boolean isWide_ins () {
		return true;
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		throw new Error("isWide");
	}
}
