package bt;

import java.util.Set;

import shape.Key;

/**
 * computes the methods called by a member of a class.
 */
public class CallGraph_bt { 
  public Set<MethodRef> calls(type.Class c,Key k) {
    // Every call fails, so nothing can depend on call graph results yet.
    throw new Error("skeleton, please implement");
  }
}
