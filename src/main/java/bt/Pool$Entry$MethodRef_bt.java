/*
 * Method reference entry, including constructors, which carry the EMPTY name-type. Before writing,
 * an ordinary method is looked up from the referenced class to find its declaring class and may be
 * rebound to it. The base then allocates the class entry, and this class allocates a name-and-type
 * entry built from the method's name and JVM descriptor. Failed lookups print diagnostics and end
 * in an Error.
 */
package bt;

import java.util.Iterator;

import plf.Class_clazz;

import shape.Key;
import shape.NameType_meta;

import type.Constants_meta;
import type.GJVariable;

class Pool$Entry$MethodRef_bt extends Pool$Entry$Ref_bt {
  MethodRef mref = new MethodRef();

  public void prepareWrite_bt(Pool pool) {
    // Constructors skip the lookup and rebinding and keep the class they were referenced through.
    if (mref.member().nameType() != NameType_meta.EMPTY) {
      if (mref == null) throw new Error(this + " has null mref");
      if (mref.clazz() == null) throw new Error(this + " has null clazz");
      if (mref.clazz().shape() == null)throw new Error(this+" has null shape");
      if (mref.member() == null) throw new Error(this + " has null member");
      type.Class type = mref.clazz().shape().lookupMethod(mref.member());
      // Diagnostic dump: for each method key the types are compared both ways, and where a generic
      // variable meets a plain type the bound and both roots are printed before the Error is
      // thrown.
      if (type == null) {
        System.err.println("trying to find " + mref.member() + " " + 
                           mref.member().nameType().type());
        type.Type t = mref.member().nameType().type();
        for (Iterator it = mref.clazz().shape().methods().iterator();
             it.hasNext();) {
          Key key = (Key) it.next();
          type.Type tt = key.nameType().type();
          System.err.println(key + " " + t + " " + tt + " " + 
                             t.equals(tt) + " " + tt.equals(t));
          if (tt instanceof GJVariable && t instanceof plf.Type) {
            type.Class bound = ((GJVariable) tt).bound();
            System.err.println
              (bound.equals(t) + " " + t.equals(bound)
               + " " + bound.pkg0().root0() + " " 
               + ((type.Class) t).pkg0().root0());
            if (bound instanceof plf.Type) {
              Class_clazz c1 = ((plf.Type) t).clazz();
              Class_clazz c2 = ((plf.Type) bound).clazz();
              System.err.println(c1 + " " + c2 + " " + (c1 == c2));
              System.err.println(c1.pkg().root().hashCode() + " " + 
                                 c2.pkg().root().hashCode());
            }
          }
        }
        throw new Error("method ref " + mref.member() + " not found from " +
                        mref.clazz().javaSource());
      }
      // The entry stays a method or an interface method entry, so it is rebound only to a
      // declaring class of its own kind.
      if (! type.equals(mref.clazz()) && type.rawShape().isSet(flag.Constants_meta.INTERFACE)
          == (tag_bt() == CT_InterfaceRef)) {
        if (Pool_bt.dbg)
          System.err.println("adjust method ref " + mref + " to " + type);
        mref = mref.setClass(type);
      }
    }
    // Runs after rebinding so the class entry allocated by the base names the final class.
    super.prepareWrite_bt(pool);
    String name;
    // The descriptor is the procedure's JVM string followed by the return type's JVM string.
    String vmsignature = mref.member().procedure().jvmTypeString_bt();
    // Constructors are written under the name "<init>" with a void return type.
    if (mref.member().nameType() == NameType_meta.EMPTY) {
      name = "<init>";
      vmsignature += Constants_meta.VOID.jvmTypeString_bt();
    } else {
      name = mref.member().nameType().name().javaSource();
      vmsignature += mref.member().nameType().type().jvmTypeString_bt();
    }
    this.index2 = pool.allocNameType_bt(name, vmsignature);
  }
  protected void setRef_bt(MemberRef ref) {
    this.mref = (MethodRef) ref;
  }
  protected MemberRef ref_bt() {
    return mref;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_MethodRef;
  }
}
