package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

/**
 * checkcast and instanceof: a two-byte pool index of a class or array type; both pop a
 * reference and push their result.
 */
public abstract class CheckRef extends Instruction implements Cloneable {
	protected type.Ref ref;

	/**
	 * One opcode byte plus the two-byte pool index.
	 */
	protected int size () {
		return 3;
	}

	public int argCount () {
		return 1;
	}

	static void activate () {
		new CheckRef$Cast().put00_ins();
		new CheckRef$InstanceOf().put00_ins();
	}

	/**
	 * The class or array type checked against.
	 */
	public type.Ref ref () {
		return ref;
	}

	/**
	 * Returns this when the type is unchanged, otherwise a copy with the new type.
	 */
	public CheckRef setRef (type.Ref ref) {
		// Compared by identity: an equal but distinct type still yields a copy, so this
		// instruction is never changed in place.
		if (ref == this.ref) {
			return this;
		}
		CheckRef c = (CheckRef)copy();
		c.ref = ref;
		return c;
	}

	public Instruction read (int pc, DataInputStream in, plf.Class body, Key key) throws IOException {
		// The pool entry must name a class or array type; setRef then puts it onto a copy of what
		// super.read returns.
		type.Ref r = body.body().pool().get(in.readUnsignedShort()).clazz();
		return ((CheckRef)super.read(pc, in, body, key)).setRef(r);
	}

	/**
	 * Pool entry reserved ahead of write so the index is stable.
	 */
	public Instruction prepareWrite (int pc, plf.Class body, Key key) {
		body.body().pool().allocClass(ref);
		return super.prepareWrite(pc, body, key);
	}

	public void write (int pc, DataOutputStream out, plf.Class body, Key key) throws IOException {
		super.write(pc, out, body, key);
		// The same allocClass call as in prepareWrite, so the written index is the one reserved
		// there.
		out.writeShort(body.body().pool().allocClass(ref));
	}

	public Instruction replace (Replace r) {
		// A mapping of the whole instruction wins; only when it leaves this unchanged is the
		// checked type itself replaced.
		Instruction ii = super.replace(r);
		if (ii != this) {
			return ii;
		}
		return setRef((type.Ref)ref.replace(r));
	}

	public void execute (Machine m) {
		Value v = m.pop();
		// Only a reference may be checked. The popped value becomes this instruction's argument,
		// and the instruction itself is pushed as the result.
		m.check(v.type(m.context) instanceof type.Ref, "not a reference: " + v);
		args().add(v);
		m.push(this);
	}

	public boolean baseEquals (Instruction ins) {
		// The type takes part in equality and hash, so checks against different types stay
		// distinct.
		return super.baseEquals(ins) && ((CheckRef)ins).ref.equals(ref);
	}

	public int baseHashCode () {
		return super.baseHashCode() + ref.hashCode();
	}

	public String toString () {
		return super.toString() + " " + ref.javaSource();
	}
}
