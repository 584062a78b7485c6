/*
 * Supplies 'S' as short's one-character JVM descriptor code.
 */
package type;

public class Short_bt extends Short_meta{
  protected char code_bt() { return 'S'; }
}
