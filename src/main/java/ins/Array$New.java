/*
 * Carries newarray, whose only operand is the primitive element byte: read maps it to a Primitive
 * through Primitive.arrayMap, write emits it again with arrayCode_ins, and execute pops the count
 * as the one argument.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

import type.Environment;
import type.Primitive;
import type.Type;

/**
 * newarray, 0xBC with a one-byte element code (4 boolean to 11 long): pops a count, pushes a
 * new array of a primitive type.
 */
public class Array$New extends Array implements Instruction$Imperative {
	protected Primitive elem;

	/**
	 * The opcode byte plus the element code byte.
	 */
	protected int size () {
		return 2;
	}

	public int opcode () {
		return 0xBC;
	}

	public String mnemonic () {
		return "newarray";
	}

	public int argCount () {
		return 1;
	}

	public Primitive element () {
		return elem;
	}

	/**
	 * Returns a copy with the element type set.
	 */
	public Array$New setElement (Primitive elem) {
		// Copies even when the element is unchanged.
		Array$New a = (Array$New)copy();
		a.elem = elem;
		return a;
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key) throws IOException {
		int code = in.readUnsignedByte();
		Primitive p = Primitive.arrayMap.get(new Integer(code));
		// A code missing from the map stops reading, naming the class, method key and pc.
		if (p == null) {
			throw new Error("bad newarray element code " + code + " in " + body + " " + key + " " + pc);
		}
		return ((Array$New)super.read(pc, in, body, key)).setElement(p);
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.write(pc, out, body, key);
		out.writeByte(elem.arrayCode_ins());
	}

	public void execute (Machine m) {
		popInt(m);
		m.push(this);
	}

	public Type type (Environment env) {
		// Always one level deep, e.g. an int element gives int[].
		return new type.Array(elem, 1);
	}

	public boolean baseEquals (Instruction ins) {
		return super.baseEquals(ins) && ((Array$New)ins).elem == elem;
	}

	public String toString () {
		return super.toString() + " " + elem.javaSource();
	}
}
