/*
 * Carries multianewarray through reading, writing, renaming and data-flow execution. read takes
 * the pool index and dimension byte that follow the opcode, rejects a count below one, and puts
 * both on a copy through setArray. prepareWrite allocates the array class in the pool ahead of
 * write, which allocates it again to get the index it emits. replace lets the superclass act
 * first, then renames the array type.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

import type.Environment;
import type.Type;

/**
 * multianewarray, 0xC5 with a two-byte pool index of the array type and a one-byte count of
 * dimensions: pops that many counts, pushes the new array.
 */
public class Array$MultiNew extends Array implements Instruction$Imperative {
	protected type.Ref array;
	protected int dims;

	/**
	 * One opcode byte, a two-byte pool index and one dimension byte.
	 */
	protected int size () {
		return 4;
	}

	public int opcode () {
		return 0xC5;
	}

	public String mnemonic () {
		return "multianewarray";
	}

	/**
	 * The dimension count can be less than the depth of the array type, e.g. 2 for new
	 * int[a][b][], whose type has three levels.
	 */
	public int argCount () {
		return dims;
	}

	public int dimensions () {
		return dims;
	}

	/**
	 * Returns this when nothing changes, otherwise a copy with the new array type and count.
	 */
	public Array$MultiNew setArray (type.Ref array, int dims) {
		if (array == this.array && dims == this.dims) {
			return this;
		}
		Array$MultiNew a = (Array$MultiNew)copy();
		a.array = array;
		a.dims = dims;
		return a;
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key) throws IOException {
		type.Ref r = body.body().pool().get(in.readUnsignedShort()).clazz();
		int d = in.readUnsignedByte();
		if (d < 1) {
			throw new Error("multianewarray with " + d + " dimensions in " + body + " " + key + " " + pc);
		}
		return ((Array$MultiNew)super.read(pc, in, body, key)).setArray(r, d);
	}

	public Instruction prepareWrite (int pc, plf.Class body, Key key) {
		body.body().pool().allocClass(array);
		return super.prepareWrite(pc, body, key);
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.write(pc, out, body, key);
		out.writeShort(body.body().pool().allocClass(array));
		out.writeByte(dims);
	}

	public Instruction replace (Replace r) {
		Instruction ii = super.replace(r);
		if (ii != this) {
			return ii;
		}
		// Reached only when the superclass changed nothing; setArray returns this again if the
		// type maps to itself.
		return setArray((type.Ref)array.replace(r), dims);
	}

	/**
	 * The counts are popped last-first and recorded outermost first.
	 */
	public void execute (Machine m) {
		Value[] counts = new Value[dims];
		// For dims 2 the code pushed a then b, so b is popped first into counts[1] and a into
		// counts[0].
		for (int i = dims - 1; i >= 0; i--) {
			counts[i] = m.pop();
			m.check(counts[i].type(m.context).isa_ins(TypeInfo.INT), "not an int: " + counts[i]);
		}
		for (int i = 0; i < dims; i++) {
			args().add(counts[i]);
		}
		m.push(this);
	}

	public Type type (Environment env) {
		return array;
	}

	public boolean baseEquals (Instruction ins) {
		// The array type is compared with equals, so two distinct but equal Ref objects still
		// match; baseHashCode uses the same fields.
		return super.baseEquals(ins) && ((Array$MultiNew)ins).dims == dims && ((Array$MultiNew)ins).array.equals(array);
	}

	public int baseHashCode () {
		return super.baseHashCode() + dims + array.hashCode();
	}

	public String toString () {
		return super.toString() + " " + array.javaSource() + " " + dims;
	}
}
