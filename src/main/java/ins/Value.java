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
	 * entry state. Over a branch the value replaces what pred brought before; at an exception
	 * handler the values from the points of a block add up.
	 *
	 * @return union when nothing changed; this when succ has so far been reached only from pred
	 *         over a branch, or when all that arrives is this; else the phi of succ that stands
	 *         for what arrives (marked dirty when it already was union), or ERROR when the types
	 *         do not merge
	 */
	public Value mergeInto (Machine m, Value union, Block pred, Block succ) {
		// union is succ's own phi only when an earlier merge into succ made it; otherwise a new
		// phi may be needed.
		boolean isNew = ! (union instanceof Value$Phi && union.block == succ);
		// a phi coming back to its block still replaces what that edge brought before
		if (this == union && isNew) {
			return union;
		}
		// True when pred reaches succ by a branch, false when succ is reached as pred's exception
		// handler; the two cases merge differently.
		boolean branch = pred.branches().contains(succ);
		// a block reached so far only over this edge takes the new state as it is
		if (branch && succ.mergedWith.size() == 1) {
			return this;
		}
		// ERROR absorbs everything: once a slot fails to merge, it stays unusable.
		if (union == ERROR) {
			return union;
		}
		// a second slot only merges with a second slot
		if (this == SECOND || union == SECOND || this == ERROR) {
			return ERROR;
		}
		Value$Phi phi;
		if (isNew) {
			// what the state holds came from the predecessors merged in so far, except what
			// pred brought over this branch before
			phi = new Value$Phi(succ, succ.phiCount++);
			// Each earlier predecessor brought union. Handler predecessors are recorded with a
			// null pred.
			for (Block other : succ.mergedWith) {
				if (other != pred || ! branch) {
					phi.add(union, other.branches().contains(succ) ? other : null, m);
				}
			}
		} else {
			phi = (Value$Phi)union;
		}
		// An existing phi whose inputs and type did not change leaves the state as it was.
		if (! phi.add(this, branch ? pred : null, m) && ! isNew) {
			return union;
		}
		Value only = phi.single();
		// A phi with a single input is replaced by that input, and a failed type merge makes the
		// slot ERROR. Either way the phi leaves succ.
		if (only != null || phi.type(m.context) == Constants.ERROR) {
			succ.phis.remove(phi);
			return only != null ? only : ERROR;
		}
		if (isNew) {
			// Clears the flag set while building, so only a later change of an existing phi
			// reports dirty.
			phi.isDirty();
			succ.phis.add(phi);
		}
		return phi;
	}

	/**
	 * True once after mergeInto changed this value in place; asking clears it.
	 */
	public boolean isDirty () {
		// Only Value$Phi changes in place.
		return false;
	}

	public String toString () {
		return valueString();
	}
}
