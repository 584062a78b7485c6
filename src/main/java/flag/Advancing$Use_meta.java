/*
 * Links each flag to one parent, forming a chain; isa holds when the argument is this flag or any
 * ancestor, compared by identity, and a null parent ends the walk.
 */
package flag;

public class Advancing$Use_meta<F extends Advancing$Use_meta<F>> extends Advancing {
	protected Advancing$Use_meta(F parent) {
		this.parent = parent;
	}

	private final F parent;
	protected F parent0_meta() {
		return parent;
	}
	public Advancing parentA() {
		return parent;
	}

	protected boolean isa0_meta(F it) {
		if(this == it) return true;
		if(parent == null) return false;
		return parent.isa0_meta(it);
	}

}
