/*
 * Concrete root type used across the unit package; it adds nothing to Root_unit.
 */
package unit;

public class Root extends Root_unit {
	
}
