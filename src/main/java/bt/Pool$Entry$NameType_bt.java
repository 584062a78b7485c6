/*
 * Name-and-type entry: index holds the name's text entry and index2 the type's, though the fields
 * are declared type first. resolve_bt copies both strings out, and prepareWrite_bt allocates them
 * in the output pool for new indices.
 */
package bt;

class Pool$Entry$NameType_bt extends Pool$Entry$TwoIndex_bt {
  String type, name;
  public int hashCode() {
    return super.hashCode() + name.hashCode() + type.hashCode();
  }
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    index = pool.allocUtf8(name);
    index2 = pool.allocUtf8(type);
  }
  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && 
           ((Pool$Entry$NameType_bt) o).name.equals(name) && ((Pool$Entry$NameType_bt) o).type.equals(type);
  }
  public String toString() {
    return super.toString() + " " + name + " " + type;
  }
  String name_bt() {
    // Fails when read before resolve_bt has filled in the text.
    if (name == null) throw new Error("resolve first");
    return name;
  }
  String type_bt() {
    if (type == null) throw new Error("resolve first");
    return type;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_NameType;
  }

  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);
    name = clazz.body().pool().get(index).utf8();
    type = clazz.body().pool().get(index2).utf8();
  }
}
