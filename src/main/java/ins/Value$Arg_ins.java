package ins;

import shape.Arg;

import type.Environment;
import type.Type;

/**
 * An argument of the method as it is at entry.
 */
public class Value$Arg_ins extends Value {
	private final int index;
	private final Arg arg;

	/**
	 * index only names the value, e.g. 2 prints as "arg2"; the type comes from arg.
	 */
	public Value$Arg_ins (int index, Arg arg) {
		this.index = index;
		this.arg = arg;
	}

	public Type type (Environment env) {
		return arg.type();
	}

	public String valueString () {
		return "arg" + index;
	}
}
