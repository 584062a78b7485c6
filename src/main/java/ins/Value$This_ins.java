package ins;

import type.Environment;
import type.Type;

/**
 * The receiver of an instance method, local 0 at entry.
 */
public class Value$This_ins extends Value {
	private final plf.Class clazz;

	public Value$This_ins (plf.Class clazz) {
		this.clazz = clazz;
	}

	public Type type (Environment env) {
		// A new type object is built from clazz on each call.
		return clazz.newType();
	}

	public String valueString () {
		return "this";
	}
}
