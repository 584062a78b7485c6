package type;

/**
 * The primitive types, one instance each, compared by identity. Each constructor registers its
 * primitive in Type_bt.primitives and Primitive.arrayMap, so no other code may build a primitive.
 */
public interface Constants_meta {
  /**
   * Touching any of these fields, as Type_bt does with INT, builds all nine and fills the
   * primitive table.
   */
  Void VOID = new Void();
  Boolean BOOLEAN = new Boolean();
  Byte BYTE = new Byte();
  Char CHAR = new Char();
  Short SHORT = new Short();
  Int INT = new Int();
  Long LONG = new Long();
  Float FLOAT = new Float();
  Double DOUBLE = new Double();
}
