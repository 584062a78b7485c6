/*
 * Arithmetic instruction restricted to integral operations, pairing one with a type; op0 feeds it
 * to Arithmetic's shared logic.
 */
package ins;

public class Arithmetic$Integral extends Arithmetic {
	final Arithmetic$Operation$Integral op;
	public Arithmetic$Operation$Integral op() {
		return op;
	}
	@Override public Operation op0() {
		return op();
	}
	public Arithmetic$Integral(Arithmetic$Operation$Integral op, TypeInfo typeInfo) {
		super(typeInfo);
		this.op = op;
	}
}
