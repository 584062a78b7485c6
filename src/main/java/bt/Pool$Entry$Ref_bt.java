/*
 * Base of field and method reference entries: subclasses hold the member reference and expose it
 * through ref_bt and setRef_bt. resolve_bt rebuilds the reference from the owner class entry and
 * the name-and-type entry, prepareWrite_bt allocates the owner class entry, and replace_bt copies
 * the entry only when the member or array changes.
 */
package bt;

import shape.Key;
import shape.NameType_meta;
import shape.Procedure;

import type.Ref;

abstract class Pool$Entry$Ref_bt extends Pool$Entry$TwoIndex_bt
  implements Cloneable, Pool$Entry$Preserve_bt {
  /**
   * The array type of a ref to a member of an array (e.g. [I.clone), or null. The member ref then
   * names java.lang.Object, which declares the members of arrays, and the array is written.
   */
  Ref array_bt;
  public Pool.Entry replace_bt(Replace replace) {
    MemberRef r = ref_bt().replace0_bt(replace);
    Ref a = array_bt == null ? null : (Ref) array_bt.replace(replace);
    // Nothing changed, so this entry itself is returned.
    if (r == ref_bt() && a == array_bt) return this;
    Pool$Entry$Ref_bt result = (Pool$Entry$Ref_bt) copy_bt();
    result.setRef_bt(r);
    result.array_bt = a;
    return result;
  }
  public FieldRef fref() {
    return (FieldRef) ref_bt();
  }
  protected abstract void setRef_bt(MemberRef ref);
  public MethodRef mref() {
    return (MethodRef) ref_bt();
  }
  protected abstract MemberRef ref_bt();

  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    // An array owner is written as its array type rather than as java/lang/Object.
    index = pool.allocClass(array_bt != null ? array_bt : ref_bt().clazz());
    if (index == 0) throw new Error();
  }

  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);

    Ref owner = clazz.body().pool().get(this.index).clazz();
    // A non-class owner is an array; it is kept in array_bt while the member itself is bound to
    // java/lang/Object.
    array_bt = owner instanceof type.Class ? null : owner;
    type.Class type = array_bt == null ? (type.Class) owner
      : clazz.pkg().root().env().findVMClass_bt("java/lang/Object");

    setRef_bt(ref_bt().setClass0_bt(type));

    Pool$Entry$NameType_bt nt = (Pool$Entry$NameType_bt) clazz.body().pool().get(this.index2);
    Key mem = new Key().set(new Procedure());
    // A "<init>" name marks a constructor: the descriptor is parsed and the name-type replaced by
    // EMPTY, whereas other members get their name set first and then the descriptor parsed.
    if (nt.name_bt().equals("<init>")) {
      mem = mem.parseJvmType_bt(nt.type_bt(), clazz.pkg().root().env())
               .set(NameType_meta.EMPTY);
    } else {
      mem = mem.set(mem.nameType().setName(new name.Member(nt.name_bt())))
               .parseJvmType_bt(nt.type_bt(), clazz.pkg().root().env());
                 
    }
    setRef_bt(ref_bt().setMember0_bt(mem));
  }

  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && ((Pool$Entry$Ref_bt) o).ref_bt().equals(ref_bt())
      && (array_bt == null ? ((Pool$Entry$Ref_bt) o).array_bt == null
          : array_bt.equals(((Pool$Entry$Ref_bt) o).array_bt));
  }
  public int hashCode() {
    return super.hashCode() + ref_bt().hashCode() + (array_bt == null ? 0 : array_bt.hashCode());
  }
  public String toString() {
    return super.toString() + " " + ref_bt();
  }
}
