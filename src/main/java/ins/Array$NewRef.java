/*
 * Carries anewarray: read resolves the pool index to a class reference and puts it on a copy
 * through setElement, prepareWrite allocates that class in the pool before write emits its index,
 * and replace renames the element after the superclass's own replace. execute takes the count as
 * its only argument.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

import type.Environment;
import type.Type;

/**
 * anewarray, 0xBD with a two-byte pool index of the element class (or array type): pops a
 * count, pushes a new array of references.
 */
public class Array$NewRef extends Array implements Instruction$Imperative {
	protected type.Ref elem;

	/**
	 * The opcode byte and a two-byte pool index.
	 */
	protected int size () {
		return 3;
	}

	public int opcode () {
		return 0xBD;
	}

	public String mnemonic () {
		return "anewarray";
	}

	public int argCount () {
		return 1;
	}

	public type.Ref element () {
		return elem;
	}

	/**
	 * Returns this when the element is unchanged, otherwise a copy with the new element.
	 */
	public Array$NewRef setElement (type.Ref elem) {
		// Identity only, so an equal but distinct Ref still yields a copy.
		if (elem == this.elem) {
			return this;
		}
		Array$NewRef a = (Array$NewRef)copy();
		a.elem = elem;
		return a;
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key) throws IOException {
		type.Ref r = body.body().pool().get(in.readUnsignedShort()).clazz();
		return ((Array$NewRef)super.read(pc, in, body, key)).setElement(r);
	}

	public Instruction prepareWrite (int pc, plf.Class body, Key key) {
		body.body().pool().allocClass(elem);
		return super.prepareWrite(pc, body, key);
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.write(pc, out, body, key);
		out.writeShort(body.body().pool().allocClass(elem));
	}

	public Instruction replace (Replace r) {
		Instruction ii = super.replace(r);
		// A different instruction from the superclass is returned as is, without renaming the
		// element.
		if (ii != this) {
			return ii;
		}
		return setElement((type.Ref)elem.replace(r));
	}

	public void execute (Machine m) {
		popInt(m);
		m.push(this);
	}

	public Type type (Environment env) {
		return elem.up();
	}

	public boolean baseEquals (Instruction ins) {
		// Elements are compared with equals, matching baseHashCode, which adds the element's hash.
		return super.baseEquals(ins) && ((Array$NewRef)ins).elem.equals(elem);
	}

	public int baseHashCode () {
		return super.baseHashCode() + elem.hashCode();
	}

	public String toString () {
		return super.toString() + " " + elem.javaSource();
	}
}
