/*
 * An unconditional jump whose target is a Block, resolved from the method's code by absolute pc.
 * Reading adds the signed offset to this instruction's pc, and writing subtracts pc from the
 * target's current pc. The plain form holds a two-byte offset, and the wide form four bytes right
 * after the opcode. setTarget returns a copy, so the instances registered in the opcode map keep a
 * null target.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

import shape.Key;

public class Goto extends Branch {

	protected Block target;

	protected int size () {
		return 3;
	}

	public Goto setTarget (Block target) {
		Goto gg = (Goto)copy();
		gg.target = target;
		return gg;
	}

	public void writeWide (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		// goto_w and jsr_w are wide by their opcode and take no wide prefix.
		out.writeByte(opcode());
		out.writeInt(target().getPC() - pc);
	}

	public Instruction readWide (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		return setTarget(body.body().methods().get(key).code().findTarget_ins(pc+in.readInt()));
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.write(pc, out, body, key);
		// The target's pc must already be assigned. writeShort keeps only the low 16 bits, so
		// farther targets need the wide form.
		out.writeShort(target().getPC() - pc);
	}

	public int opcode () {
		return 0xA7;
	}

	public String mnemonic () {
		return "goto";
	}



	public Iterator<Block> targets () {
		// single-element iterator over the jump target
		return new Iterator<Block>() {
			boolean next = true;
			public void remove () { throw new Error(); }
			public Block next_ins () {
				if (! next) { throw new Error(); }
				next = false;
				return target;
			}
			public boolean hasNext () {
				return next;
			}
			public Block next() {
				return next_ins();
			}
		};
	}

	static void activate () {
		new Goto().put00_ins();
		new Goto$Wide().put00_ins();
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		// Example: at pc 10 an offset of -6 resolves the block found at pc 4.
		return ((Goto)super.read(pc, in, body, key)).setTarget(body.body().methods().get(key).code().findTarget_ins(pc+in.readShort()));
	}

	public boolean baseEquals (Instruction ins) {
		// Targets compare by identity, not by any block equality.
		return super.baseEquals(ins) && ((Goto)ins).target == target;
	}

	public int baseHashCode () {
		return super.baseHashCode() + (target == null ? 0 : target.hashCode());
	}

	public String toString () {
		return super.toString() + " " + target;
	}

	public Block target () {
		return target;
	}
}
