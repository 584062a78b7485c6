/*
 * jsr: a Goto that also remembers the return block, found at pc plus size(). Both read paths
 * resolve that block, and both write paths fail unless it still starts there. Executing pushes the
 * instruction itself as the return address, typed Constants.JAL. As an Instruction$Imperative, it
 * compares by identity.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

import type.Environment;
import type.Type;

class JumpStoreReturn 
extends Goto
implements Instruction$Imperative
{


	public void writeWide (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.writeWide(pc, out, body, key);
		if (pc + size() != ret.getPC()) { throw new Error("not supported"); }
	}

	public Instruction readWide (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		return ((JumpStoreReturn)super.readWide(pc, in, body, key)).setReturn(body.body().methods().get(key).code().findTarget_ins(pc+size()));
	}

	public JumpStoreReturn setReturn (Block block) {
		JumpStoreReturn j = (JumpStoreReturn)copy();
		j.ret = block;
		return j;
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.write(pc, out, body, key);
		if (pc + size() != ret.getPC()) { throw new Error("not supported"); }
	}

	public int opcode () {
		return 0xA8;
	}

	public String mnemonic () {
		return "jsr";
	}

	protected Block ret;

	static void activate () {
		new JumpStoreReturn().put00_ins();
		new JumpStoreReturn$Wide().put00_ins();
	}

	public void execute (Machine m) {
		m.push(this);
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		// Example: a plain jsr at pc 20 with size 3 takes the block at pc 23 as its return.
		return ((JumpStoreReturn)super.read(pc, in, body, key)).setReturn(body.body().methods().get(key).code().findTarget_ins(pc+size()));
	}


	public Type type (Environment c) {
		return Constants.JAL;
	}




	public Block ret () {
		return ret;
	}
}
