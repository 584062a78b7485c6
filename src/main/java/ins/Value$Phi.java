package ins;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import type.Environment;
import type.Type;

/**
 * The value of a slot where paths with different values meet, at the entry of its block. Its
 * type is the merge of the types of the values that arrive.
 */
public class Value$Phi extends Value {
	private final int index;
	// kept by identity: instructions hash by their arguments, which change while the analysis
	// runs
	private final List<Value> inputs = new ArrayList<Value>();
	private Type type;
	private boolean dirty;

	public Value$Phi (Block block, int index) {
		this.block = block;
		this.index = index;
	}

	/**
	 * Adds a value that arrives at this phi and widens the type to cover it.
	 *
	 * @return true if the inputs or the type changed
	 */
	boolean add (Value v, Machine m) {
		boolean known = false;
		for (Value i : inputs) {
			known |= (i == v);
		}
		boolean changed = ! known;
		if (changed) {
			inputs.add(v);
		}
		Type t = v.type(m.context);
		Type merged = (type == null) ? t : type.merge_ins(t, m);
		if (type == null || ! (merged.equals(type) && type.equals(merged))) {
			type = merged;
			changed = true;
		}
		dirty |= changed;
		return changed;
	}

	public List<Value> inputs () {
		return inputs;
	}

	public Type type (Environment env) {
		return type;
	}

	public boolean isDirty () {
		boolean d = dirty;
		dirty = false;
		return d;
	}

	public String valueString () {
		return block + ".phi" + index;
	}

	/**
	 * Prints as "b3.phi0 = phi(v2, v7)".
	 */
	public String toString () {
		String s = valueString() + " = phi(";
		for (Iterator<Value> i = inputs.iterator(); i.hasNext(); ) {
			s += i.next().valueString();
			if (i.hasNext()) {
				s += ", ";
			}
		}
		return s + ")";
	}
}
