/*
 * Supplies 'J' as long's one-character JVM descriptor code.
 */
package type;

public class Long_bt extends Long_meta{
  protected char code_bt() { return 'J'; }
}
