/*
 * Stores a name as literal begin text, an optional variable and literal end text, and bases
 * equality and hashing on the joined text. Setters return a changed clone, or the same object when
 * nothing changes. validate keeps dots and brackets out of the literal parts.
 */
package name;

public class Name implements Cloneable {

	protected Variable var = Variable.NULL;
	protected String begin = "";
	protected String end = "";

	public Name(String name) {
		validate(name);
		begin = name;
	}

	public Name() {
	}

	/**
	 * Shallow clone, so the strings and the variable are shared with the original.
	 */
	protected Name copy() {
		try {
			return (Name) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Error("could not clone " + this);
		}
	}

	public String end() {
		return end;
	}

	protected Name replace0(Replace map) {
		return setExpanded(map.get(var));
	}

	public Name setEnd(String end) {
		validate(end);
		if (this.end.equals(end))
			return this;
		Name copy = copy();
		copy.end = end;
		return copy;
	}

	public Name setName(String name) {
		validate(name);

		if (name == begin && end == "" && var == Variable.NULL)
			return this;

		if (name.indexOf('.') != -1)
			throw new Error(name + " invalid");

		Name copy = copy();
		copy.begin = name;
		copy.var = Variable.NULL;
		copy.end = "";
		return copy;
	}

	public Name setVariable(Variable variable) {
		if (variable == var)
			return this;
		Name copy = copy();
		copy.var = variable;
		return copy;
	}

	void validate(String s) {
		if (s.indexOf('.') != -1 || s.indexOf('[') != -1
				|| s.indexOf(']') != -1)
			throw new Error(s + " invalid " + s);
	}

	public Name setBegin(String name) {
		validate(name);
		if (begin.equals(name))
			return this;
		Name copy = copy();
		copy.begin = name;
		return copy;
	}

	/**
	 * Appends the expansion's prefix to begin and its suffix to end: begin "get" and end "" with
	 * ("Foo", Y, "Bar") become begin "getFoo", variable Y and end "Bar".
	 */
	public Name setExpanded(Expanded exp) {
		if (exp.var == var && exp.prepend.length() == 0
				&& exp.append.length() == 0)
			return this;
		return setVariable(exp.var).setBegin(begin + exp.prepend).setEnd(
				end + exp.append);
	}

	public Variable var() {
		return var;
	}

	@Override
	public int hashCode() {
		return javaSource0().hashCode();
	}

	@Override
	public boolean equals(Object that) {
		if (that == this)
			return true;
		return javaSource0().equals(((Name) that).javaSource0());
	}

	/**
	 * Unqualified text used by equals and hashCode; Class and Package add their qualifiers on top
	 * of it.
	 */
	protected String javaSource0() {
		return begin + var.text() + end;
	}

	public String begin() {
		return begin;
	}
}
