/*
 * Models a primitive conversion from one type to another. execute pops one operand, checks it
 * against the source type, records it, and pushes this instruction as the converted value.
 * activate registers all twelve ordered pairs of distinct int, long, float and double, plus int to
 * byte, char and short.
 */
package ins;

import type.Environment;
import type.Type;

public class Convert extends Instruction {
    final TypeInfo from;
    final TypeInfo to;

    public Convert(TypeInfo from, TypeInfo to) {
	this.from = from;
	this.to = to;
    }

    protected int size() {
	return 1;
    }

    public String mnemonic() {
	return from.mnemonic() + "2" + to.mnemonic();
    }

    public TypeInfo toType() {
	return to;
    }

    public Type type(Environment env) {
	// The cast means the target must be a TypeInfo$Primitive_ins, whose primitive type is the
	// result.
	return ((TypeInfo$Primitive_ins) to).ptype;
    }

    public int opcode() {
	// Int to a type whose offset lies past double's, such as byte, char and short, uses its own
	// block counted from byte's offset above 145.
	if (from == TypeInfo.INT &&
	    to.opcodeOffset() > TypeInfo.DOUBLE.opcodeOffset()) {
	    return 145 + to.opcodeOffset() -
		TypeInfo.BYTE.opcodeOffset();
	} else {
	    // Each source type owns three consecutive opcodes, one per other target, so a target after
	    // the source subtracts 1 to close the gap where it would equal the source.
	    int base = 133 + 3 * from.opcodeOffset();
	    if (to.opcodeOffset() == from.opcodeOffset()) {
		throw new Error();
	    } else if (to.opcodeOffset() < from.opcodeOffset()) {
		return base + to.opcodeOffset();
	    } else if (to.opcodeOffset() > from.opcodeOffset()) {
		return base + to.opcodeOffset() - 1;
	    } else {
		throw new Error();
	    }
	}
    }

    public TypeInfo fromType() {
	return from;
    }

    static void activate() {
	for (TypeInfo i :
		 new TypeInfo[] { TypeInfo.INT, TypeInfo.LONG,
				      TypeInfo.FLOAT, TypeInfo.DOUBLE }) {
	    for (TypeInfo j :
		     new TypeInfo[] { TypeInfo.INT, TypeInfo.LONG,
				      TypeInfo.FLOAT, TypeInfo.DOUBLE }) {
		if (i != j) {
		    new Convert(i, j).put00_ins();
		}
	    }
	}
	for (TypeInfo j :
		 new TypeInfo[] { TypeInfo.BYTE, TypeInfo.CHAR, TypeInfo.SHORT }) {
	    new Convert(TypeInfo.INT, j).put00_ins();
	}
    }

    public void execute(Machine m) {
	Value arg1 = m.pop();

	m.check(arg1.type(m.context).isa_ins(from));
	args().add(arg1);
	m.push(this);
    }
}
