package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

/**
 * Call site of an invokedynamic: the index of its bootstrap method in the BootstrapMethods
 * attribute (kept as read, 0 is valid) and a name-type index, which is allocated again on write.
 */
class Pool$Entry$InvokeDynamic_bt extends Pool.Entry implements Pool$Entry$Preserve_bt {
  int bootstrap;
  /**
   * The name-type index as read, reset by prepareWrite_bt to its index in the pool being written.
   */
  int index2;
  String name, type;
  /**
   * The descriptor parsed when resolved, so that replacing renames the classes it names.
   */
  Key key;

  public int hashCode() {
    // Needs resolve_bt first, since name and type stay null until then.
    return super.hashCode() + bootstrap + name.hashCode() + type.hashCode();
  }
  public boolean equals_bt(Pool.Entry o) {
    // index2 is left out, so entries that differ only in pool index are equal.
    return super.equals_bt(o) && ((Pool$Entry$InvokeDynamic_bt) o).bootstrap == bootstrap
      && ((Pool$Entry$InvokeDynamic_bt) o).name.equals(name)
      && ((Pool$Entry$InvokeDynamic_bt) o).type.equals(type);
  }
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    index2 = pool.allocNameType_bt(name, type);
  }
  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    // Zero means neither read_bt nor prepareWrite_bt has set the index.
    if (index2 == 0) throw new Error(this + " has zero index2!");
    dos.writeShort(bootstrap);
    dos.writeShort(index2);
  }
  public void read_bt(DataInputStream dis) throws IOException {
    bootstrap = dis.readUnsignedShort();
    index2 = dis.readUnsignedShort();
    if (index2 == 0) throw new Error("read zero index2: " + this);
  }
  /**
   * Resolves the name-type, then copies its name and descriptor.
   */
  public void resolve_bt(plf.Class clazz) {
    final Pool.Entry nt = clazz.body().pool().get(index2);
    // The name-type is resolved first so that its name and type are set before they are copied.
    nt.resolve_bt(clazz);
    name = nt.name_bt();
    type = nt.type_bt();
    key = Pool$Entry$MethodType_bt.key_bt(type, clazz);
  }
  public Pool.Entry replace_bt(Replace r) {
    // An unresolved entry (key null) or a descriptor naming no replaced class keeps this entry;
    // only the descriptor is ever rewritten, never the name or bootstrap index.
    if (key == null || Pool$Entry$MethodType_bt.replace_bt(key, r) == key) return super.replace_bt(r);
    final Pool$Entry$InvokeDynamic_bt result = (Pool$Entry$InvokeDynamic_bt) copy_bt();
    result.key = Pool$Entry$MethodType_bt.replace_bt(key, r);
    result.type = result.key.jvmTypeString_bt();
    return result;
  }
  public String toString() {
    return super.toString() + " " + bootstrap + " " + name + " " + type;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_InvokeDynamic;
  }
}
