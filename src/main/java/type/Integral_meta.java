/*
 * Makes every integral type isa every other integral type, and holds a bit width that subclasses
 * set.
 */
package type;

public class Integral_meta extends Primitive {
  public int width;
  public boolean isa(final Type that) {
	if (!(that instanceof Integral_meta)) return false;
	return true;
  }
  public String defaultValue(){return "((" + toString() + ") ((Object)null).hashCode())";}
}
