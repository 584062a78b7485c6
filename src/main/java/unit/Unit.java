package unit;

/** An executable unit
 */
public class Unit
extends Unit_unit
{ public Unit(String name) {
    // Named executable unit; all logic is in Unit_unit.
    super(name);
  }
}
