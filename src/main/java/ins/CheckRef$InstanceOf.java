/*
 * Supplies instanceof's opcode, mnemonic and int result type; CheckRef handles reading, writing
 * and execution.
 */
package ins;

import type.Environment;
import type.Type;

/**
 * instanceof, 0xC1: pushes 1 or 0.
 */
public class CheckRef$InstanceOf extends CheckRef {

	public int opcode () {
		return 0xC1;
	}

	public String mnemonic () {
		return "instanceof";
	}

	public Type type (Environment env) {
		// The result type is int whatever class is checked.
		return Constants.INT;
	}
}
