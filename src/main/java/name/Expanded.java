/*
 * Holds a variable with literal text on each side, and produces copies with that text extended or
 * with the variable substituted.
 */
package name;

public class Expanded implements Cloneable {

	protected Variable var;
	protected String append;
	protected String prepend;

	public Expanded(String prefix, Variable var, String suffix) {
		prepend = prefix;
		this.var = var;
		append = suffix;
	}

	/**
	 * Only an expansion without a variable reduces to plain text.
	 */
	public String extract() {
		if (var() != Variable.NULL)
			throw new Error();
		return prepend + append;
	}

	protected Expanded copyExpanded() {
		Expanded clone;
		try {
			clone = (Expanded) clone();
		} catch (CloneNotSupportedException e) {
			throw new Error();
		}
		return clone;
	}

	/**
	 * Splices the mapped expansion inside the existing text: ("a", X, "b") with X mapped to ("c",
	 * Y, "d") gives ("ac", Y, "db"). An unmapped variable yields an empty expansion, so the copy
	 * keeps the same text.
	 */
	public Expanded replace(Replace map) {
		Expanded copy = copyExpanded();
		Expanded replacement = map.get(var);
		copy.prepend = prepend + replacement.prepend;
		copy.append = replacement.append + append;
		copy.var = replacement.var;
		return copy;
	}

	@Override
	public String toString() {
		return prepend.toString() + var.toString() + append.toString();
	}

	public Expanded append(String s) {
		Expanded copy = copyExpanded();
		copy.append = copy.append + s;
		return copy;
	}

	public Expanded prepend(String s) {
		Expanded copy = copyExpanded();
		copy.prepend = s + copy.prepend;
		return copy;
	}

	public Variable var() {
		return var;
	}

}
