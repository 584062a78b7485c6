package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Method handle: a reference kind (1 to 9) and the index of a field, method or interface method
 * ref. That ref is itself preserved at its index on write, so the index read stays valid and
 * only the ref's own entries are allocated again.
 */
class Pool$Entry$MethodHandle_bt extends Pool.Entry implements Pool$Entry$Preserve_bt {
  int kind;
  /**
   * The ref's pool index, kept as read because the ref stays at that index.
   */
  int index;

  public int hashCode() {
    // kind fits in a byte and index in 16 bits, so they don't overlap, e.g. kind 5 and index 12
    // give 327692 plus the base hash.
    return super.hashCode() + kind * 65536 + index;
  }
  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && ((Pool$Entry$MethodHandle_bt) o).kind == kind
      && ((Pool$Entry$MethodHandle_bt) o).index == index;
  }
  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    dos.writeByte(kind);
    dos.writeShort(index);
  }
  public void read_bt(DataInputStream dis) throws IOException {
    kind = dis.readUnsignedByte();
    index = dis.readUnsignedShort();
    if (kind < 1 || kind > 9 || index == 0) throw new Error("bad method handle: " + this);
  }
  /**
   * The referred entry must be a field, method or interface method ref.
   */
  public void resolve_bt(plf.Class clazz) {
    final Pool.Entry ref = clazz.body().pool().get(index);
    // Any other entry, such as a Utf8 or a class, is an error.
    if (!(ref instanceof Pool$Entry$Ref_bt))
      throw new Error(this + " refers to " + ref);
    ref.resolve_bt(clazz);
  }
  public String toString() {
    return super.toString() + " " + kind + " " + index;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_MethodHandle;
  }
}
