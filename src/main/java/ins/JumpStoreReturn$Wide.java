/*
 * jsr_w: write and read both go straight to the wide paths inherited through JumpStoreReturn and
 * Goto, giving a four-byte offset with no prefix.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

public class JumpStoreReturn$Wide extends JumpStoreReturn {

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		writeWide(pc, out, body, key);
	}

	public String mnemonic () {
		return "jsr_w";
	}

	public int opcode () {
		return 0xC9;
	}

	public boolean isWide_ins () { return true; }

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		return readWide(pc, in, body, key);
	}
}
