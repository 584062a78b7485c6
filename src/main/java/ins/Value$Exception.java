package ins;

import bt.Code$ExceptionEntry;

import type.Environment;
import type.Type;

/**
 * The exception an exception handler receives on its stack.
 */
public class Value$Exception extends Value {
	/** the exception table entry of the handler */
	public final Code$ExceptionEntry exc;

	public Value$Exception (Code$ExceptionEntry exc) {
		this.exc = exc;
	}

	/**
	 * The caught class; a catch-all handler (finally) receives any java.lang.Throwable.
	 */
	public Type type (Environment env) {
		if (exc.catchType() != null) {
			return exc.catchType();
		} else if (env == null) {
			// Without an environment java.lang.Throwable cannot be looked up, so a catch-all
			// handler gets type.Ref.ANY instead.
			return type.Ref.ANY;
		} else {
			return env.findPackage(new name.Package("java.lang")).findClass(new name.Class("Throwable"));
		}
	}

	/**
	 * Named after the block where the range of its handler starts, e.g. "b1.exc".
	 */
	public String valueString () {
		// A handler without a start block prints just "exc".
		return (exc.start == null ? "" : exc.start + ".") + "exc";
	}
}
