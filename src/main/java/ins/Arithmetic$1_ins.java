/*
 * Holds one Shift reference in a final field and defines no behavior.
 */
package ins;

class Arithmetic$1_ins implements Constants {
	private final Arithmetic.Shift shift;
	Arithmetic$1_ins(Arithmetic.Shift shift) {
		this.shift = shift;
	}
	
}
