/*
 * Gives constructors the JVM method name <init> and a type string that starts with the procedure's
 * part.
 */
package shape;

public class Init_bt extends Init_meta {
  public String jvmTypeString_bt() {
    return procedure().jvmTypeString_bt() + super.jvmTypeString_bt();
  }
  
  public String jvmNameString_bt() {
    return "<init>";
  }
}
