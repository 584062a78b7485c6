/*
 * Return-from-subroutine instruction that carries a local slot index. The index is encoded as one
 * byte or, above 255, in wide form with a two-byte index. execute pops a value whose type must be
 * Constants.JAL and records it in args(). setIndex sets the index on a copy.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

import shape.Key;

public class Ret extends Branch
{
  protected int index;
	
	protected int size() {
		// the wide form has a prefix byte and a two-byte index
		return 2 + (this.isWide_ins() ? 2 : 0);
	}

	public void writeWide(int pc, DataOutputStream out, plf.Class parent, Key key) throws IOException
	{
		super.writeWide(pc, out, parent, key);
		out.writeShort(this.index());
	}

	public Instruction readWide(int pc, DataInputStream in, plf.Class parent, Key key) throws IOException
	{
		Ret inst = (Ret) super.readWide(pc, in, parent, key);
	  int index = in.readUnsignedShort();
		inst = inst.setIndex(index);
		return inst;
	}

	public void write(int pc, DataOutputStream out, plf.Class 
		parent, Key key) throws IOException
	{
		super.write(pc, out, parent, key);		
		// Only the low eight bits reach the stream, so this form covers indices up to 255.
		out.writeByte(this.index());
	}

  public int argCount() {
		return 1;
	}
	
	public int opcode() {
		return 0xa9;
	}
	
	public String mnemonic() {
		return "ret";
	}

	public Ret setIndex(int i) 
	{
		Ret r = (Ret) this.copy();
		r.index = i;
		return r;
	}

	public Iterator<Block> targets() {
		return null;
	}
	
	public int index() {
		return this.index;
	}

	static void activate() {
		(new Ret()).put00_ins();
	}

	public Instruction read(int pc, DataInputStream in, plf.Class 
		parent, Key key) throws IOException
	{
		Ret inst = (Ret) super.read(pc, in, parent, key);
		inst = inst.setIndex(in.readUnsignedByte());
		return inst;
	}

	public void execute(Machine m) 
	{
		Value v = m.pop();
		m.check(v.type(m.context) == Constants.JAL);
		this.args().add(v);
	}
	
	public boolean baseEquals(Instruction o) {
		// Instances with different indices are distinct, matching the hash code, which adds the
		// index.
		return super.baseEquals(o) && ((Ret) o).index == this.index;
	}

	public int baseHashCode() {
		return super.baseHashCode() + this.index;
	}

	public boolean isWide_ins() {
		// Index 256 is the first that needs the two-byte wide operand; 255 still fits in a byte.
		return this.index > 255;
	}

	public String toString() {
		return super.toString() + " " + this.index;
	}
}
