/*
 * Supplies 'I' as int's one-character JVM descriptor code.
 */
package type;

public class Int_bt extends Int_meta{
  protected char code_bt() { return 'I'; }
}
