package ins;

import type.Environment;
import type.Type;

/**
 * xaload, 0x2E plus the type offset: pops an index and an array, pushes the element.
 */
public class Array$Load extends Array {
	private final TypeInfo info;

	public Array$Load (TypeInfo type) {
		this.info = type;
	}

	public TypeInfo typeInfo () {
		return info;
	}

	public int opcode () {
		// The load opcodes for the eight registered types are consecutive from 0x2E.
		return 0x2E + info.opcodeOffset();
	}

	public String mnemonic () {
		return info.mnemonic() + "aload";
	}

	public int argCount () {
		return 2;
	}

	public void execute (Machine m) {
		Value index = m.pop();
		// The index is popped first, since it lies above the array on the stack.
		popArray(m);
		m.check(index.type(m.context).isa_ins(TypeInfo.INT), "not an int: " + index);
		// args end up as array then index, the order they were pushed.
		args().add(index);
		m.push(this);
	}

	/**
	 * The element type of the array; for a null array a primitive element is still known from
	 * the opcode, a reference element is taken as java.lang.Object.
	 */
	public Type type (Environment env) {
		Type a = arrayType(env);
		if (a instanceof type.Array) {
			return ((type.Array)a).down();
		} else if (info instanceof TypeInfo$Primitive_ins) {
			return ((TypeInfo$Primitive_ins)info).ptype;
		} else if (env == null) {
			return type.Ref.ANY;
		} else {
			return env.findPackage(new name.Package("java.lang")).findClass(new name.Class("Object"));
		}
	}

	public boolean baseEquals (Instruction ins) {
		// Loads of different element types are never equal.
		return super.baseEquals(ins) && ((Array$Load)ins).info == info;
	}
}
