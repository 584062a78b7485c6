package ins;

import type.Environment;
import type.Type;

/**
 * checkcast, 0xC0: the reference goes on as the checked type.
 */
public class CheckRef$Cast extends CheckRef {

	public int opcode () {
		return 0xC0;
	}

	public String mnemonic () {
		return "checkcast";
	}

	/**
	 * The result is the checked type itself, so env is never consulted.
	 */
	public Type type (Environment env) {
		return ref;
	}
}
