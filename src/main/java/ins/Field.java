/*
 * Shared base of the four field access instructions, which differ by two flags: static or
 * instance, and get or put. The field reference travels as a two-byte constant pool index.
 * prepareWrite allocates the pool entry, and write asks the pool for the same entry again. read
 * decodes the index back into a reference. setField gives the reference to a copy, so the
 * prototypes registered by activate are not changed. As an Instruction$Imperative, a field access
 * compares and hashes by identity.
 */
package ins;

import bt.FieldRef;
import bt.MemberRef;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

abstract class Field extends Ref implements Instruction$Imperative, Cloneable {

	protected FieldRef fref;
	protected final boolean isStatic;

	public Field (boolean isStatic) {
		this.isStatic = isStatic;
	}

	public MemberRef member () {
		return field();
	}

	protected abstract boolean isGet ();

	public Instruction prepareWrite (int pc, plf.Class body, Key key) {
		body.body().pool().allocField(fref);
		return super.prepareWrite(pc, body, key);
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.write(pc, out, body, key);
		out.writeShort(body.body().pool().allocField(fref));
	}

	public FieldRef field () {
		return fref;
	}

	public int argCount () {
		return isStatic() ? 0 : 1;
	}

	/**
	 * Example: getstatic is 0xB2 and putstatic 0xB3, getfield 0xB4 and putfield 0xB5. Instance
	 * access adds 2 and put adds 1.
	 */
	public int opcode () {
		return 0xB2 + (isStatic ? 0 : 1) * 2
					+ (isGet() ? 0 : 1);
	}

	/**
	 * A replacement of the whole instruction wins. Otherwise only the field reference is replaced,
	 * and setField keeps this instance when that reference comes back unchanged.
	 */
	public Instruction replace (Replace r) {
		Instruction ii = super.replace(r);
		if (ii != this) {
			return ii;
		} else {
			return setField(fref.replace(r));
		}
	}

	public String mnemonic () {
		return (isGet() ? "get" : "put") + (isStatic ? "static" : "field");
	}

	static void activate () {
		for (int i = 0; i < 2; i++) {
			new Field$Get(i == 0).put00_ins();
			new Field$Put(i == 0).put00_ins();
		}
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key)
			throws IOException {
		// The pool entry at the unsigned two-byte index supplies the reference for the copy made
		// by the base read.
		return ((Field)super.read(pc, in, body, key)).setField(body.body().pool().get(in.readUnsignedShort()).fref());
	}

	public void execute (Machine m) {
		// Instance access pops the receiver and checks it against the reference's class; static
		// access has no receiver to pop.
		if (! isStatic()) {
			Value a = m.pop();
			m.check(a.type(m.context).isa(fref.clazz()));
			args().add(a);
		}
	}

	public boolean baseEquals (Instruction ins) {
		if (! super.baseEquals(ins)) {
			return false;
		} else {
			Field f = (Field)ins;
			// Two null references count as equal, but a null against a non-null does not.
			if (f.fref != null && fref != null) {
				return f.fref.equals(fref);
			} else {
				return f.fref == fref;
			}
		}
	}

	public int baseHashCode () {
		return super.baseHashCode() + (fref == null ? 0 : fref.hashCode());
	}

	public Field setField (FieldRef field) {
		if (field == fref) {
			return this;
		}
		Field fi = (Field)copy();
		fi.fref = field;
		return fi;
	}

	protected boolean isStatic () {
		return isStatic;
	}

	public String toString () {
		return super.toString() + " " + fref;
	}
}
