/*
 * Extends Class_bt with a step that builds the instruction lists of every method whose attributes
 * hold a Code attribute, passing each method's key.
 */
package bt;

import shape.Key;

/**
 * represents a direct-to-bytecode class and all it can do.
 */
public class Class extends Class_bt {
  public Class() { }
  public Class(plf.Class c) { super(c); }
  public void buildInstructions_ins(plf.Class c) {
    for (Key m : methods().keySet()) {
      if (methods().get(m)
          .attributes()
          .containsKey(Attr_bt.CODE))
        ((Code) methods().get(m)
         .attributes()
         .get(Attr_bt.CODE))
          .buildInstructions_ins(c,m);
    }
  }
}
