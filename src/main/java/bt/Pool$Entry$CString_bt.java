/*
 * String constant entry that points at a text entry: read_bt stores only the index, resolve_bt
 * copies the text out of the class's pool, and prepareWrite_bt allocates that text in the output
 * pool for a new index. Hashing and equality use the text, so resolve_bt must run before either.
 */
package bt;

class Pool$Entry$CString_bt extends Pool$Entry$OneIndex_bt implements Pool$Entry$Preserve_bt {
  String string;
  public int hashCode() {
    return super.hashCode() + string.hashCode();
  }
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    // The old index refers to the source pool; the one returned by allocUtf8 is what write_bt
    // emits.
    index = pool.allocUtf8(string);
  }
  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && ((Pool$Entry$CString_bt) o).string.equals(string);
  }
  public String toString() {
    return super.toString() + " " + string;
  }
  public String string() {
    if (string == null) throw new Error("not resolved yet!");
    return string;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_String;
  }

  public Object constant() {
    return string;
  }

  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);
    // super.resolve_bt has already resolved the text entry at index; its string is copied here so
    // the entry no longer depends on that index.
    string = clazz.body().pool().get(index).utf8();
  }
}
