/*
 * Concrete Replace type; each constructor only forwards to Replace_bt.
 */
package bt;

public class Replace extends Replace_bt {

	public Replace(shape.Replace rep) {
		super(rep);
	}

	public Replace(Replace otherRep) {
		super(otherRep);
	}

	public Replace() {
		super();
	}
	
}
