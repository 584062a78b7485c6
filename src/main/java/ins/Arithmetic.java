/*
 * Typed arithmetic instructions built from an operation and a TypeInfo: opcode and mnemonic
 * combine the operation's offset and name with the type's, activate registers every listed
 * pairing, and execute pops and type-checks the operands before pushing itself as the result. The
 * operation singletons are created once during static initialization.
 */
package ins;

import type.Constants_meta;
import type.Environment;
import type.Type;

abstract class Arithmetic extends SimpleTyped implements Cloneable {
	public static final Arithmetic$Xor XOR;
	public static final Arithmetic$Shift$Left SHL;
	public static final Arithmetic$Subtract SUB;
	public static final Arithmetic$Remainder REM;
	public static final Arithmetic$Shift$Right$Unsigned USHR;
	public static final Arithmetic$And AND;
	public static final Arithmetic$Or OR;
	public static final Arithmetic$Negate NEG;
	public static final Arithmetic$Multiply MUL;
	public static final Arithmetic$Add ADD = new Arithmetic$Add();
	public static final Arithmetic$Shift$Right$Signed SHR;
	public static final Arithmetic$Divide DIV;
	public Arithmetic(TypeInfo typeInfo) {
		super(typeInfo);
	}
	protected int size() {
		return 1;
	}
	public int argCount() {
		return op0().operands_ins();
	}
	public int opcode() {
		// The result is the sum of two offsets, so one operation spans a run of opcodes, one for
		// each type.
		return op0().opcodeOffset()
		+ typeInfo().opcodeOffset();
	}
	public String mnemonic() {
		// The prefix comes from the type and the suffix from the operation.
		return typeInfo().mnemonic() + op0().mnemonic();
	}
	/* package */ static void activate() {
		// Six general operations times four types, plus six integral operations times two types,
		// register 36 instructions through put00_ins.
		Arithmetic$Operation$General[] general = {ADD, SUB, REM, DIV, NEG, MUL};
		TypeInfo[] typeInfo = {TypeInfo.INT, TypeInfo.LONG, TypeInfo.FLOAT, TypeInfo.DOUBLE};
		for(int i = 0; i < general.length; i++) for(int j = 0; j < typeInfo.length; j++)
		new Arithmetic$General(general[i], typeInfo[j]).put00_ins();
		Arithmetic$Operation$Integral[] integral = {USHR, SHR, AND, SHL, OR, XOR};
		TypeInfo[] integralTypes = {TypeInfo.INT, TypeInfo.LONG};
		for(int i = 0; i < integral.length; i++) for(int j = 0; j < integralTypes.length; j++)
		new Arithmetic$Integral(integral[i], integralTypes[j]).put00_ins();
	}
	/**
	 * For two operands the right one is on top, so it is popped first; each operand's type is
	 * passed to check, and the instruction itself is pushed as the result value.
	 */
	public void execute(Machine machine) {
		Value left = null;
		Value right = null;
		// Negate reports one operand, so this branch is skipped and only left is popped.
		if(op0().operands_ins() == 2) {
			right = machine.pop();
			machine.check(right.type(machine.context)
			.isa(op0().typeFor_ins(1, typeInfo())));
		}
		left = machine.pop();
		machine.check(left.type(machine.context)
		.isa(op0().typeFor_ins(0, typeInfo())));
		// Operands are recorded left first, matching source order rather than pop order.
		args().add(left);
		if(right != null) args().add(right);
		machine.push(this);
	}
 
	public Type type(Environment environment) {
		// The cast requires a primitive TypeInfo; any other kind throws ClassCastException.
		return ((TypeInfo$Primitive_ins)typeInfo()).ptype;
	}
	public abstract Operation op0();

	public static abstract class Operation {
		public int operands_ins() {
			return 2;
		}
		public abstract String mnemonic();
		public abstract int opcodeOffset();
		public Type typeFor_ins(int operand, TypeInfo typeInfo) {
			// By default every operand has the instruction's own primitive type.
			return ((TypeInfo$Primitive_ins)typeInfo).ptype;
		}

	}

	public static abstract class Shift extends Arithmetic$Operation$Integral {
		public static abstract class Right extends Shift {
			}
		@Override
		public Type typeFor_ins(int operand, TypeInfo typeInfo) {
			// Operand 1 is the shift distance, which must be int even when a long is shifted.
			if(operand == 1) {
				return Constants_meta.INT;
			}
			return super.typeFor_ins(operand, typeInfo);
		}
	}

	static {
		SUB = new Arithmetic$Subtract();
		USHR = new Arithmetic$Shift$Right$Unsigned();
		SHR = new Arithmetic$Shift$Right$Signed();
		AND = new Arithmetic$And();
		REM = new Arithmetic$Remainder();
		DIV = new Arithmetic$Divide();
		NEG = new Arithmetic$Negate();
		SHL = new Arithmetic$Shift$Left();
		OR = new Arithmetic$Or();
		XOR = new Arithmetic$Xor();
		MUL = new Arithmetic$Multiply();
	}
}
