package ins;

import type.Environment;
import type.Type;

/**
 * arraylength, 0xBE: pops an array, pushes its length.
 */
public class Array$Length extends Array {

	public int opcode () {
		return 0xBE;
	}

	public String mnemonic () {
		return "arraylength";
	}

	public int argCount () {
		return 1;
	}

	public void execute (Machine m) {
		popArray(m);
		// The instruction itself is pushed as the value it produces, the int length.
		m.push(this);
	}

	public Type type (Environment env) {
		return Constants.INT;
	}
}
