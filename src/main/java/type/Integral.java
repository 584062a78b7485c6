/*
 * Merges any two integral types into the shared INT constant and defers every other case to the
 * superclass.
 */
package type;

import ins.Machine;

public class Integral extends Integral_bt {
  public Integral() {super();}
  public Type merge_ins(final Type that, final Machine m){
	if(that instanceof Integral) {
		return Constants_meta.INT;
	}
	else
	return super.merge_ins(that, m);
  }
}
