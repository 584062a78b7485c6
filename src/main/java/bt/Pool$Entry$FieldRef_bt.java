/*
 * Field reference entry: before writing, it finds the class that declares the field and rebinds
 * the reference to it. It then lets the base allocate the class entry, and allocates a
 * name-and-type entry from the field's Java name and JVM type.
 */
package bt;

import java.util.Iterator;

import type.Class_meta;

class Pool$Entry$FieldRef_bt extends Pool$Entry$Ref_bt {
  FieldRef fref = new FieldRef();

  public void prepareWrite_bt(Pool pool) {
    type.Class type = fref.clazz().shape().lookupField(fref.member());
    // When the lookup fails, the fields and interfaces along the superclass chain and then the
    // interfaces' fields are printed before the Error.
    if (type == null) {
      for (Class_meta c = fref.clazz(); c != null; c = c.shape().zuper()) {
        System.err.println
          (c + " " + c.shape().fields() +
           " " + c.shape().interfaces());
      }
      for (Iterator it = fref.clazz().shape().interfaces().iterator();
                    it.hasNext();) {
        Class_meta c = (type.Class) it.next();
        System.err.println(c + " " + c.shape().fields());
      }
      throw new Error("field ref " + fref + " not found");
    }
    // Rebinding comes before super.prepareWrite_bt so the class entry allocated there names the
    // declaring class, not the class the field was referenced through.
    if (! type.equals(fref.clazz())) {
      if (Pool_bt.dbg)
        System.err.println("adjust field ref " + fref + " to " + type);
      fref = fref.setClass(type);
    }
    super.prepareWrite_bt(pool);
    String javaname = fref.member().nameType().name().javaSource();
    String vmsignature = fref.member().nameType().type().jvmTypeString_bt();
    this.index2 = pool.allocNameType_bt(javaname, vmsignature);
  }
  protected void setRef_bt(MemberRef ref) {
    this.fref = (FieldRef) ref;
  }
  protected MemberRef ref_bt() {
    return fref;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_FieldRef;
  }
}
