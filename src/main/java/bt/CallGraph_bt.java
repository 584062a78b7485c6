package bt;

import ins.Block;
import ins.Instruction;

import java.util.LinkedHashSet;
import java.util.Set;

import shape.Key;

/**
 * computes the methods called by a member of a class.
 */
public class CallGraph_bt { 
  /**
   * The methods that the code of member k of class c invokes, in the order of the code; none
   * for a member without code (abstract or native). Call sites of invokedynamic are left out.
   * The code is disassembled on the way.
   */
  public Set<MethodRef> calls(type.Class c,Key k) {
    plf.Class clazz = ((plf.Type) c).clazz();
    Method m = clazz.body().methods().get(k);
    if (m == null) throw new Error("no method " + k + " in " + c);
    Set<MethodRef> calls = new LinkedHashSet<MethodRef>();
    if (m.code() == null) return calls;
    for (Block b : m.code().instructions(clazz, k)) {
      for (Instruction i : b.instructions()) {
        // an invokedynamic names no method until it runs
        if (i instanceof ins.Method && !(i instanceof ins.Method$Dynamic)) calls.add(((ins.Method) i).method());
      }
    }
    return calls;
  }
}
