package bt;

import shape.Key;
import shape.NameType;
import shape.Procedure;

/**
 * Method type: index points at a Utf8 entry holding a method descriptor.
 */
class Pool$Entry$MethodType_bt extends Pool$Entry$OneIndex_bt implements Pool$Entry$Preserve_bt {
  String descriptor;
  /**
   * The descriptor parsed when resolved, so that replacing renames the classes it names.
   */
  Key key;

  /**
   * Parses a method or field descriptor in the environment of the class.
   */
  static Key key_bt(String descriptor, plf.Class clazz) {
    // Class names in the descriptor are looked up in the environment of the class's root.
    return new Key().set(new Procedure()).parseJvmType_bt(descriptor, clazz.pkg().root().env());
  }
  /**
   * The key with the classes it names replaced, or the key itself when no class is replaced. A
   * class moved to another root keeps its name, so the parts are compared as objects.
   */
  static Key replace_bt(Key key, Replace r) {
    final Procedure p = (Procedure) key.procedure().replace(r);
    final NameType n = (NameType) key.nameType().replace(r);
    return p == key.procedure() && n == key.nameType() ? key : key.set(p).set(n);
  }
  public Pool.Entry replace_bt(Replace r) {
    // Unresolved entries (key null) and descriptors naming no replaced class go to the base
    // replace.
    if (key == null || replace_bt(key, r) == key) return super.replace_bt(r);
    final Pool$Entry$MethodType_bt result = (Pool$Entry$MethodType_bt) copy_bt();
    result.key = replace_bt(key, r);
    // The descriptor is rebuilt from the new key so that hashing, equality and prepareWrite_bt see
    // the new class names.
    result.descriptor = result.key.jvmTypeString_bt();
    return result;
  }

  public int hashCode() {
    // descriptor is null until resolve_bt runs, so hashing needs it resolved.
    return super.hashCode() + descriptor.hashCode();
  }
  /**
   * The descriptor's Utf8 is allocated again in the pool being written.
   */
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    // Replaces the index as read, since the Utf8 may lie at another index in this pool.
    index = pool.allocUtf8(descriptor);
  }
  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && ((Pool$Entry$MethodType_bt) o).descriptor.equals(descriptor);
  }
  public String toString() {
    return super.toString() + " " + descriptor;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_MethodType;
  }
  public void resolve_bt(plf.Class clazz) {
    // The base resolves first; only then is the index read as a Utf8.
    super.resolve_bt(clazz);
    descriptor = clazz.body().pool().get(index).utf8();
    key = key_bt(descriptor, clazz);
  }
}
