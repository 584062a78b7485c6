package bt;

/**
 * Method type: index points at a Utf8 entry holding a method descriptor.
 */
class Pool$Entry$MethodType_bt extends Pool$Entry$OneIndex_bt implements Pool$Entry$Preserve_bt {
  String descriptor;

  public int hashCode() {
    return super.hashCode() + descriptor.hashCode();
  }
  /**
   * The descriptor's Utf8 is allocated again in the pool being written.
   */
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    index = pool.allocUtf8(descriptor);
  }
  public boolean equals_bt(Pool.Entry tmp) {
    return super.equals_bt(tmp) && ((Pool$Entry$MethodType_bt) tmp).descriptor.equals(descriptor);
  }
  public String toString() {
    return super.toString() + " " + descriptor;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_MethodType;
  }
  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);
    descriptor = clazz.body().pool().get(index).utf8();
  }
}
