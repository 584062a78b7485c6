/*
 * Shared encoding for typed loads and stores of locals. An index under IMMEDIATE_COUNT is folded
 * into the opcode, a larger index follows as one byte, and an index of 256 or more uses the wide
 * form with a two-byte index. Subclasses supply the base opcode and say whether the instruction
 * loads. The index is changed only through setIndex, which sets it on the result of copy() rather
 * than on this instance.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

class Local extends SimpleTyped 
{
	protected int index;

	static final int IMMEDIATE_COUNT = 4;
	static final int TYPE_COUNT = TypeInfo.REFERENCE.opcodeOffset() + 1;

	public Local(TypeInfo t) {
		super(t);
	  index = 0;
	}

	/**
	 * Byte counts are 1 for the short form, 2 for the opcode plus a byte index, and 4 for the wide
	 * prefix, the opcode and a two-byte index, so index 300 gives 4.
	 */
	protected int size() 
	{
		if (this.index() < Local.IMMEDIATE_COUNT)
			return 1;
		else 
			if (!this.isWide_ins())
				return 2;
		else
			return 4;
	}

	public void writeWide(int pc, DataOutputStream out, plf.Class parent, Key key) throws IOException
	{
		super.writeWide(pc, out, parent, key);
		out.writeShort(this.index());
	}

	public ins.Instruction readWide(int pc, DataInputStream in, plf.Class parent, Key key) throws IOException
	{
		Local local = (Local) super.readWide(pc, in, parent, key);
		local = local.setIndex(in.readUnsignedShort());
		return local;
	}

	protected boolean isLoad() {
		return true;
	}

	public void write(int pc, DataOutputStream out, plf.Class parent, Key key) throws IOException
	{
		super.write(pc, out, parent, key);
		if (this.index() >= Local.IMMEDIATE_COUNT) out.writeByte(this.index());
	}

	/**
	 * Gives the offset that subclasses add to their BASE. Generic forms use the type's offset.
	 * Short forms come after TYPE_COUNT generic slots, four per type, so type offset k with index
	 * 2 gives TYPE_COUNT + 4k + 2.
	 */
	public int opcode() 
	{
			if (this.index() >= Local.IMMEDIATE_COUNT)
				return this.typeInfo().opcodeOffset();
			else 
				// the short forms (xload_n / xstore_n) follow the generic opcodes
				return Local.TYPE_COUNT 
				+ this.typeInfo().opcodeOffset() * Local.IMMEDIATE_COUNT 
				+ this.index();
	}

	public String mnemonic() {
		return this.typeInfo().mnemonic() + (this.isLoad() ? "load" : "store") + (this.index() < Local.IMMEDIATE_COUNT ? "_" + this.index() : "");
	}

	public int index() {
			return this.index;
	}

	static void activate() 
	{
		TypeInfo[] types = new TypeInfo[] {
            TypeInfo.INT, TypeInfo.LONG, TypeInfo.FLOAT, TypeInfo.DOUBLE, TypeInfo.REFERENCE
		};

		for (int i = 0; i < types.length; i += 1) 
		{
			Local load = new Local$Load(types[i]);
			Local store = new Local$Store(types[i]);
			// j runs through IMMEDIATE_COUNT inclusive: indices 0 to 3 register the short forms,
			// and index 4 registers the generic form, whose opcode every larger index shares.
			for (int j = 0; j <= Local.IMMEDIATE_COUNT; j += 1) 
			{
				load.setIndex(j).put00_ins();
				store.setIndex(j).put00_ins();
			}
		}
	}

	public Instruction read(int pc, DataInputStream in, plf.Class parent, Key key) throws IOException
	{
		Local local = (Local) super.read(pc, in, parent, key);
		// Short forms carry no operand byte, because the index is already this instance's own.
		if (this.index() < Local.IMMEDIATE_COUNT) return local;
		return local.setIndex(in.readUnsignedByte());
	}

	public boolean baseEquals(Instruction obj) {
		return super.baseEquals(obj) && ((Local) obj).index() == this.index();
	}

	public int baseHashCode() {
		return super.baseHashCode() + this.index();
	}

	public boolean isWide_ins() {
		return this.index() >= 256;
	}

	public Local setIndex(int i) 
	{
		Local l = (Local) this.copy();
		l.index = i;
		return l;
	}

	public String toString() {
		return super.toString() + (this.index() < Local.IMMEDIATE_COUNT ? "" : " " + this.index());
	}
}
