/*
 * execute pops value, index and array, records them as arguments in the order array, index, value,
 * and checks that the index is an int and that the value fits the opcode's type; no result is
 * pushed.
 */
package ins;

/**
 * xastore, 0x4F plus the type offset: pops a value, an index and an array.
 */
public class Array$Store extends Array implements Instruction$Imperative {
	private final TypeInfo info;

	public Array$Store (TypeInfo type) {
		this.info = type;
	}

	public TypeInfo typeInfo () {
		return info;
	}

	public int opcode () {
		return 0x4F + info.opcodeOffset();
	}

	public String mnemonic () {
		return info.mnemonic() + "astore";
	}

	public int argCount () {
		return 3;
	}

	public void execute (Machine m) {
		Value value = m.pop();
		Value index = m.pop();
		popArray(m);
		m.check(index.type(m.context).isa_ins(TypeInfo.INT), "not an int: " + index);
		m.check(value.type(m.context).isa_ins(info), "not a " + info.mnemonic() + ": " + value);
		args().add(index);
		args().add(value);
	}
}
