package bt;

import shape.Key;
import shape.NameType_meta;
import shape.Procedure;

/**
 * Shared base for field and method refs, holding a class index plus a name-type index.
 */
abstract class Pool$Entry$Ref_bt extends Pool$Entry$TwoIndex_bt
  implements Cloneable, Pool$Entry$Preserve_bt {
  /**
   * Returns this when the member ref is unchanged, otherwise a clone with the new ref.
   */
  public Pool.Entry replace_bt(Replace replace) {
    MemberRef r = ref_bt().replace0_bt(replace);
    if (r == ref_bt()) return this;
    Pool$Entry$Ref_bt result = (Pool$Entry$Ref_bt) copy_bt();
    result.setRef_bt(r);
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

  /**
   * Allocates the owner class in the target pool; index 0 means allocation failed.
   */
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    index = pool.allocClass(ref_bt().clazz());
    if (index == 0) throw new Error();
  }

  /**
   * Rebuilds the member from the pool: owner from the Class entry, name and descriptor from the
   * NameType.
   */
  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);

    type.Class type =
      (type.Class) clazz.body().pool().get(this.index).clazz();

    setRef_bt(ref_bt().setClass0_bt(type));

    Pool$Entry$NameType_bt nt = (Pool$Entry$NameType_bt) clazz.body().pool().get(this.index2);
    Key mem = new Key().set(new Procedure());
    // Constructors are named <init>; they get the EMPTY name-type after parsing the descriptor.
    if (nt.name_bt().equals("<init>")) {
      mem = mem.parseJvmType_bt(nt.type_bt(), clazz.pkg().root().env())
               .set(NameType_meta.EMPTY);
    } else {
      mem = mem.set(mem.nameType().setName(new name.Member(nt.name_bt())))
               .parseJvmType_bt(nt.type_bt(), clazz.pkg().root().env());
                 
    }
    setRef_bt(ref_bt().setMember0_bt(mem));
  }

  public boolean equals_bt(Pool.Entry tmp) {
    return super.equals_bt(tmp) && ((Pool$Entry$Ref_bt) tmp).ref_bt().equals(ref_bt());
  }
  public int hashCode() {
    return super.hashCode() + ref_bt().hashCode();
  }
  public String toString() {
    return super.toString() + " " + ref_bt();
  }
}
