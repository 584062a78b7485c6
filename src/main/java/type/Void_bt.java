/*
 * Supplies 'V' as void's one-character JVM descriptor code.
 */
package type;

public class Void_bt extends Void_meta{
  protected char code_bt() { return 'V'; }
}
