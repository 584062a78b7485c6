package ins;

import type.Environment;
import type.Type;

/**
 * A value of the data-flow analysis: what a stack slot or a local holds at some point of a
 * method. Instructions are values themselves (the value they compute); the other values are the
 * entry values (this, the arguments, a caught exception), the values where paths meet (phis)
 * and the two markers SECOND and ERROR. Values are compared by identity.
 */
public abstract class Value {

	/**
	 * Placeholder for the second slot of a long or double, on the stack and in the locals.
	 */
	public static final Value SECOND = new Value$Marker_ins("second", null);

	/**
	 * An unusable local: not yet written, or written with different types on paths that meet.
	 */
	public static final Value ERROR = new Value$Marker_ins("error", Constants.ERROR);

	/** the block that defines this value */
	public Block block;

	/**
	 * The static type of this value.
	 *
	 * @param env environment to look up library classes in, may be null
	 */
	public abstract Type type (Environment env);

	/**
	 * Short name used when the value is an argument of an instruction, e.g. "v12" or "arg0".
	 */
	public abstract String valueString ();

	/**
	 * Joins this value, arriving from pred, into union, the value the same slot holds in succ's
	 * entry state.
	 *
	 * @return union when nothing changed; this when succ has so far been reached only from pred
	 *         over a branch, so that the new state replaces the old; else the phi of succ that
	 *         stands for both (marked dirty when it already was union), or ERROR when the types
	 *         do not merge
	 */
	public Value mergeInto (Machine m, Value union, Block pred, Block succ) {
		if (this == union) {
			return union;
		}
		// a block reached so far only over this edge takes the new state as it is
		if (succ.mergedWith.size() == 1 && pred.branches().contains(succ)) {
			return this;
		}
		if (union == ERROR) {
			return union;
		}
		// a second slot only merges with a second slot
		if (this == SECOND || union == SECOND || this == ERROR) {
			return ERROR;
		}
		if (union instanceof Value$Phi && union.block == succ) {
			Value$Phi phi = (Value$Phi)union;
			if (! phi.add(this, m)) {
				return union;
			}
			return phi.type(m.context) == Constants.ERROR ? ERROR : phi;
		}
		Value$Phi phi = new Value$Phi(succ, succ.phis.size());
		phi.add(union, m);
		phi.add(this, m);
		if (phi.type(m.context) == Constants.ERROR) {
			return ERROR;
		}
		phi.isDirty();
		succ.phis.add(phi);
		return phi;
	}

	/**
	 * True once after mergeInto changed this value in place; asking clears it.
	 */
	public boolean isDirty () {
		return false;
	}

	public String toString () {
		return valueString();
	}
}
