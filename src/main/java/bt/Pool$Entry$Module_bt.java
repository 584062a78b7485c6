package bt;

/**
 * Module: index points at a Utf8 entry holding the module name.
 */
class Pool$Entry$Module_bt extends Pool$Entry$OneIndex_bt implements Pool$Entry$Preserve_bt {
  String name;

  public int hashCode() {
    // name is null until resolve_bt runs, so hashing needs it resolved.
    return super.hashCode() + name.hashCode();
  }
  /**
   * The name's Utf8 is allocated again in the pool being written.
   */
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    // The index as read is replaced; only the name carries over to the new pool.
    index = pool.allocUtf8(name);
  }
  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && ((Pool$Entry$Module_bt) o).name.equals(name);
  }
  public String toString() {
    return super.toString() + " " + name;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Module;
  }
  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);
    name = clazz.body().pool().get(index).utf8();
  }
}
