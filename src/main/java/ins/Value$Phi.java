package ins;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import type.Environment;
import type.Type;

/**
 * The value of a slot where paths with different values meet, at the entry of its block. It
 * keeps the latest value from each predecessor by a branch, and every value that an exception
 * brought to a handler. Its type is the merge of the types of those values.
 */
public class Value$Phi extends Value {
	private final int index;
	// both kept by identity: instructions hash by their arguments, which change while the
	// analysis runs
	private final Map<Block, Value> byBranch = new LinkedHashMap<Block, Value>();
	private final List<Value> byHandler = new ArrayList<Value>();
	private Type phiType;
	private boolean dirty;

	public Value$Phi (Block block, int index) {
		this.block = block;
		this.index = index;
	}

	/**
	 * Records the value arriving from pred, replacing the one pred brought before; a value
	 * arriving at a handler (pred null) is added to those before. The type is merged anew.
	 *
	 * @return true if the inputs or the type changed
	 */
	boolean add (Value v, Block pred, Machine m) {
		boolean changed;
		if (pred != null) {
			// Map.put returns the previous value, so the edge counts as changed unless pred
			// brought this same value again.
			changed = byBranch.put(pred, v) != v;
		} else {
			// Handler values only accumulate and are never replaced; a repeated value changes
			// nothing.
			changed = ! contains(byHandler, v);
			if (changed) {
				byHandler.add(v);
			}
		}
		Type merged = null;
		for (Value i : inputs()) {
			// A phi that feeds itself around a loop adds no type.
			if (i == this) {
				continue;
			}
			Type t = i.type(m.context);
			// null (type.Ref.ANY) takes the type of the reference it meets, on either side
			merged = (merged == null)
				? t
				: (t == type.Ref.ANY ? t.merge_ins(merged, m) : merged.merge_ins(t, m));
		}
		// The types are compared both ways. The first merge always counts as a change.
		if (phiType == null || ! (merged.equals(phiType) && phiType.equals(merged))) {
			phiType = merged;
			changed = true;
		}
		// dirty stays set across several adds until isDirty reads it.
		dirty |= changed;
		return changed;
	}

	/**
	 * The one value that all inputs other than this phi are, or null when they differ: the phi
	 * is then not needed.
	 */
	Value single () {
		Value only = null;
		for (Value i : inputs()) {
			// Repeats of the same value are skipped, e.g. inputs (v2, this, v2) give v2.
			if (i != this && i != only) {
				if (only != null) {
					return null;
				}
				only = i;
			}
		}
		return only;
	}

	/**
	 * The values arriving, each once, in the order they first came.
	 */
	public List<Value> inputs () {
		List<Value> ret = new ArrayList<Value>();
		for (Value v : byBranch.values()) {
			// Deduplicated by identity, not equals, because instructions hash by arguments that
			// change.
			if (! contains(ret, v)) {
				ret.add(v);
			}
		}
		for (Value v : byHandler) {
			if (! contains(ret, v)) {
				ret.add(v);
			}
		}
		return ret;
	}

	private static boolean contains (List<Value> values, Value v) {
		for (Value i : values) {
			if (i == v) {
				return true;
			}
		}
		return false;
	}

	public Type type (Environment env) {
		return phiType;
	}

	public boolean isDirty () {
		// Reading clears the flag, so each change is reported once.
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
		for (Iterator<Value> i = inputs().iterator(); i.hasNext(); ) {
			s += i.next().valueString();
			if (i.hasNext()) {
				s += ", ";
			}
		}
		return s + ")";
	}
}
