/*
 * Typed wrappers that give Access flags isa and parent over the shared parent chain.
 */
package flag;

public class Access_meta extends Advancing$Use_meta<Access> implements All {
	public Access_meta(Access parent) {
		super(parent);
	}
	public boolean isa(Access access) {
		return isa0_meta(access);
	}
	public Access parent() {
		return parent0_meta();
	}
}
