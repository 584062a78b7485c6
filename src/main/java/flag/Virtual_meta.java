/*
 * Typed isa and parent for Virtual flags, down the chain from FINAL through CONCRETE to ABSTRACT.
 */
package flag;

public class Virtual_meta extends Advancing$Use_meta<Virtual> implements Class, Method {
	public Virtual_meta(Virtual parent) {
		super(parent);
	}
	public boolean isa(Virtual virtual) {
		return isa0_meta(virtual);
	}
	public Virtual parent() {
		return parent0_meta();
	}
}
