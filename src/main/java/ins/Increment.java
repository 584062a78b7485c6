/*
 * iinc loads an int local by index, records it as its argument and stores itself back as that
 * local's new value. The index and the signed increment take one byte each normally, or two bytes
 * each behind the wide prefix. isWide_ins chooses the form from the current values.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

import type.Environment;
import type.Type;

public class Increment extends Instruction {

	protected int index, inc;

	public int argCount () { return 1; }

	public int opcode () {
		return 0x84;
	}

	public void execute (Machine m) {
		Value a = m.load(index);
		args().add(a);
		// The loaded local must be an int, and type() later reports that argument's type as the
		// result.
		m.check(a.type(m.context).isa_ins(TypeInfo.INT));
		m.store(index, this);
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.write(pc, out, body, key);
		out.writeByte(index());
		out.writeByte(inc);
	}

	public int increment () {
		return inc;
	}

	/**
	 * Copies rather than mutates, so the registered prototype keeps index and increment at zero.
	 */
	public Increment setIncrement (int inc) {
		Increment ii = (Increment)copy();
		ii.inc = inc;
		return ii;
	}

	public String toString () {
		return super.toString() + " " + index + " " + inc;
	}

	public int baseHashCode () {
		// Swapped index and increment hash alike but still differ under baseEquals.
		return super.baseHashCode() + index + inc;
	}

	public Increment setIndex (int index) {
		Increment ii = (Increment)copy();
		ii.index = index;
		return ii;
	}

	public boolean isWide_ins () {
		// Needs the wide prefix once the index exceeds one unsigned byte or the increment leaves
		// the signed byte range -128..127.
		return index > 0xFF || inc < -0x80 || inc > 0x7F;
	}

	public Instruction readWide (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		// Wide form: the index is read as unsigned 16 bits and the increment as signed 16 bits.
		return ((Increment)super.readWide(pc, in, body, key)).setIndex(in.readUnsignedShort()).setIncrement(in.readShort());
	}

	public int index () {
		return index;
	}

	public Type type (Environment c) {
		return args().get(0).type(c);
	}

	public void writeWide (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.writeWide(pc, out, body, key);
		out.writeShort(index());
		out.writeShort(inc);
	}

	static void activate () {
		new Increment().put00_ins();
	}

	public boolean baseEquals (Instruction ins) {
		return 
			super.baseEquals(ins) &&
			((Increment)ins).index == index &&
			((Increment)ins).inc == inc;
	}

	protected int size () {
		// Three bytes plain; wide adds the prefix and widens both operands to shorts, 1 + 1 + 2 + 2
		// = 6 bytes.
		return !isWide_ins() ? 3 : 6;
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		// Example: bytes 05 FF give index 5 and increment -1, because the increment byte is read
		// as signed.
		return ((Increment)super.read(pc, in, body, key)).setIndex(in.readUnsignedByte()).setIncrement(in.readByte());
	}

	public String mnemonic () {
		return "iinc";
	}
}
