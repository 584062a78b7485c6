package unit;

/** A type suitable for use in a compilation unit
 */
public class Type_unit
  extends Type_unit0
{ protected Type_unit() { }
}
