package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

/**
 * invokedynamic, opcode 0xba: a two-byte pool index of the call site and two zero bytes, 5 bytes
 * in all. It has no receiver; its arguments and result are those of the call site's descriptor,
 * held as a method reference without a class. The pool keeps the call site at its index, so
 * the index is written back as read.
 */
public class Method$Dynamic extends Method$Static
{
	protected int index;

	protected int size() {
		return 5;
	}

	public String mnemonic() {
		return "invokedynamic";
	}

	public int opcode() {
		return 0xba;
	}

	public Instruction read(int pc, DataInputStream in, plf.Class parent, Key key) throws IOException
	{
		// Reads into a copy, leaving this instance unchanged.
		Method$Dynamic m = (Method$Dynamic) this.copy();
		m.index = in.readUnsignedShort();
		// The two bytes after the index must be zero.
		if (in.readUnsignedShort() != 0) throw new Error("bad invokedynamic in " + parent + " " + key + " " + pc);
		// The descriptor is resolved from the call site, so the analysis knows the arguments and
		// the result.
		m.mref = bt.Code.callSite_ins(parent, m.index);
		return m;
	}

	/**
	 * The call site is not a method entry of the pool, so nothing is allocated.
	 */
	public Instruction prepareWrite(int pc, plf.Class parent, Key key) {
		// Returning this keeps index as read; the pool must still hold the call site at that
		// index.
		return this;
	}

	public void write(int pc, DataOutputStream out, plf.Class parent, Key key) throws IOException
	{
		// Writes the opcode, the index and the two zero bytes itself, 5 bytes in line with size().
		out.writeByte(opcode());
		out.writeShort(this.index);
		out.writeShort(0);
	}

	/**
	 * The call site has no class to replace; only a mapping of the instruction applies.
	 */
	public Instruction replace(Replace replace_class) {
		// super.replace is not called, so mref is never rewritten.
		return replace_class.get(this);
	}

	public String toString() {
		return mnemonic() + " " + this.mref.member();
	}
}
