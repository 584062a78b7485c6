/*
 * Arithmetic instruction that pairs one general operation with a type; op0 exposes the operation
 * to the shared logic.
 */
package ins;

public class Arithmetic$General extends Arithmetic{
	final Arithmetic$Operation$General op;
	public Arithmetic$General(Arithmetic$Operation$General op, TypeInfo typeInfo) {
		super(typeInfo);
		this.op = op;
	}
	public Arithmetic$Operation$General op() {
		return op;
	}
	public Operation op0() {
		return op();
	}
	
}
