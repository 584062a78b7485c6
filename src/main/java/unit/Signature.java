/*
 * A named signature; its constructor passes the name to Signature_unit and adds nothing else.
 */
package unit;

public class Signature extends Signature_unit {
	public Signature(String n) {
		super(n);
	}
}
