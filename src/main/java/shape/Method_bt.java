/*
 * Adds JVM type-string building for methods, and conversion of a method into a constructor that
 * keeps its access, binaries, procedure and throws clause.
 */
package shape;

import flag.Binary;

public class Method_bt extends Method_meta {
  public Init makeInit_bt() {
    Init init = new Init();
    init.set(access());
    for (Binary binary : binaries())
    init.set(binary);
    init.set(procedure());
    init.set(throwz());
    return init;
  }
  
  public String jvmTypeString_bt() {
    return procedure().jvmTypeString_bt() + super.jvmTypeString_bt();
  }
  }
