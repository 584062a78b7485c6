/*
 * Concrete unit type, constructible only inside this package or by subclasses.
 */
package unit;

public class Type extends Type_unit {
  protected Type() { }
}
