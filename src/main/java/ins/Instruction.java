/*
 * Base of all bytecode instructions, each also a Value so later instructions can take it as an
 * argument. A static map from opcode to one prototype drives decoding: readInstruction looks up
 * the opcode and lets the prototype read its operands into a copy. Subclasses register their
 * prototypes through put00_ins from their activate methods. Equality and hashing combine the
 * opcode-level baseEquals with the argument list, except for Instruction$Imperative instructions,
 * which use identity.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import shape.Key;

import type.Environment;
import type.Type;




public abstract
class Instruction 
extends Value
implements Cloneable
{

	/**
	 * Holds one prototype per opcode; put00_ins refuses a second registration for the same opcode.
	 */
	private static final Map<Integer, Instruction> instructions = new HashMap<Integer, Instruction>();

	private static boolean activated = false;

	/**
	 * Fills the opcode map on the first readInstruction lookup. This is not done when Instruction
	 * is initialised: that may happen on behalf of a subclass whose own initialisation is then
	 * still pending, so that its static fields (such as Local.TYPE_COUNT) are not yet set.
	 */
	private static synchronized void activate_ins () {
		if (activated) {
			return;
		}
		activated = true;
		Arithmetic.activate();
		Array.activate();
		CheckRef.activate();
		Compare.activate();
		Condition.activate();
		Constant.activate();
		Convert.activate();
		Dup.activate();
		Field.activate();
		Goto.activate();
		Increment.activate();
		JumpStoreReturn.activate();
		Local.activate();
		Method.activate();
		Monitor.activate();
		New.activate();
		Nop.activate();
		Pop.activate();
		Ret.activate();
		Return.activate();
		Swap.activate();
		Switch.activate();
		Throw.activate();
	}





	public int hashCode () {
		// Matches equals: imperative instructions hash by identity, others by base hash plus
		// arguments.
		return (this instanceof Instruction$Imperative)
			? super.hashCode()
			: baseHashCode() + (args == null ? 0 : args.hashCode())
			;
	}

	public int argCount () {
		return 0;
	}


	public abstract int opcode ();


	public String valueString () {
		// Names the value by the instruction's pc, e.g. v12 for the instruction at pc 12.
		return "v" + pc;
	}

	public void execute (Machine m) {
    }

	public void setBlock_ins (Block block) {
		this.block = block;
	}





	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		out.writeByte(opcode());
	}

	public String toString () {
		return "" + 
			(isWide_ins() ? "wide " : "") +
			mnemonic();
	}




	/**
	 * equals(Object) calls this on the other instruction, so both directions go through this
	 * overload.
	 */
	public boolean equals (Instruction ins) {
		if (this instanceof Instruction$Imperative) {
			return this == ins;
		} else if (! baseEquals(ins)) {
			return false;
		} else {
			// A null list and an allocated empty list count as different.
			if (args == null && ins.args == null) {
				return true;
			} else if (args == null || ins.args == null) {
				return false;
			} else {
				return args.equals(ins.args);
			}
		}
	}

	public int baseHashCode () {
		return opcode();
	}







	public int pc () {
		return pc;
	}

	public Instruction replace (Replace replace) {
		return replace.get(this);
	}

	public void setPC (int pc) {
		this.pc = pc;
	}


	public static Instruction readInstruction 
			(
				int pc,
				DataInputStream in,
				plf.Class body,
				Key key
			)
				throws IOException
	{
		activate_ins();
		// Consumed byte counts are taken as differences between available() readings.
		int availableBefore = in.available();
		int b = in.readUnsignedByte();
		boolean isWide = false;
		// 0xC4 is the "wide" prefix; the real opcode follows
		if (b == 0xC4) {
			isWide = true;
			b = in.readUnsignedByte();
		}
		Instruction ii = instructions.get(new Integer(b));
		if (ii == null) {
			throw new Error("cannot find instruction for opcode " + b + " in " + body + " " + key + " " + pc);
		}
		// Only the local variable instructions, ret and iinc have a wide form.
		if (isWide && ! (ii instanceof Local || ii instanceof Ret || ii instanceof Increment)) {
			throw new Error("wide not supported for " + ii + " in " + body + " " + key + " " + pc);
		}
		try {
			// Prototypes that are wide by opcode, goto_w and jsr_w, go through readWide without
			// any prefix.
			ii = (!isWide && !ii.isWide_ins())
				? ii.read(pc, in, body, key)
				: ii.readWide(pc, in, body, key)
				;
			ii = ii.copy();
		} catch (IOException e) {
			throw new Error("should not happen: " + e);
		}
		// The declared size must not exceed the bytes actually consumed, and at least one byte
		// must have been consumed.
		if (ii.size(pc) > availableBefore - in.available()) {
			throw new Error("impossible: " + ii + " " + ii.size(pc) + " " + availableBefore + " " + in.available());
		}
		if (availableBefore == in.available()) {
			throw new Error("that can't happen! " + ii);
		}


		return ii;
	}


	public boolean equals (Object o) {
		if (! (o instanceof Instruction)) {
			return false;
		} else {
			return ((Instruction)o).equals(this);
		}
	}

	public String argString () {
		if (args == null || args.isEmpty()) {
			return "";
		} else {
			String s = "";
			for (Iterator i = args.iterator(); i.hasNext(); ) {
				s += ((Value)i.next()).valueString();
				if (i.hasNext()) {
					s += ", ";
				}
			}
			return s;
		}
	}


	public boolean isWide_ins () { return false; }

	protected void put00_ins () {
		// Keyed by the prototype's opcode, so opcode() must already answer from state set in the
		// constructor.
		Instruction i = instructions.put(new Integer(opcode()), this);
		if (i != null) {
			throw new Error(i + " already at " + opcode() + " so cannot add " + this);
		}
	}

	public Instruction readWide 
			(
				int pc,
				DataInputStream in,
				plf.Class body,
				Key key
			)
				throws IOException
	{
		// Subclasses read their wide operands after taking this copy.
		return copy();
	}

	public final int size0_ins (int pc) {
		return size(pc);
	}

	/**
	 * Size hook whose pc parameter lets a subclass depend on position; the default ignores it.
	 */
	protected int size (int pc) {
		return size();
	}

	protected int size () {
		return 0;
	}

	public Instruction copy () 
	{
		try {
			// Every subclass setter works on this copy, leaving the receiver unchanged.
			return (Instruction)clone();
		} catch (CloneNotSupportedException e) {
			throw new Error("" + e);
		}
	}

	public Instruction prepareWrite (int pc, plf.Class body, Key key) {
		return this;
	}

	public abstract String mnemonic ();

	public Instruction read
			(
				int pc,
				DataInputStream in,
				plf.Class body,
				Key key
			)
				throws IOException
	{
		return copy();
	}


	public Block block () {
		return block;
	}

	private int pc;

	private List<Value> args = null;

	public List<Value> args () {
		// Allocated on first use; until then equals and hashCode see null.
		if (args == null) {
			args = new ArrayList<Value>();
		}
		return args;
	}





	public Type type (Environment c) {
		return null;
	}

	public void writeWide (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		// Only instructions reporting isWide_ins may emit the 0xC4 prefix and opcode; subclasses
		// then append their two-byte operands.
		if (! isWide_ins()) { throw new Error("not wide: " + this); }
		out.writeByte(0xC4);
		out.writeByte(opcode());
	}

	public boolean baseEquals (Instruction ins) {
		// Compares the opcode only; subclasses add their operands.
		return opcode() == ins.opcode();
	}
}
