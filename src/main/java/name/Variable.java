/*
 * Names a placeholder by its text, with the empty text reserved for NULL.
 */
package name;

public class Variable {
	public final static Variable NULL = new Variable("");
	final String text;

	public Variable(String name) {
		// While NULL is being initialized it is still null, so the empty name is allowed exactly
		// once.
		if (name.equals("") && NULL != null)
			throw new Error();
		text = name;
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}

	@Override
	public String toString() {
		return "[" + text + "]";
	}

	public String text() {
		return text;
	}

	@Override
	public boolean equals(Object other) {
		return text.equals(((Variable) other).text);
	}
}
