/*
 * Entry with one two-byte pool index written after the tag; zero is rejected on both read and
 * write because slot 0 never holds a real entry in the class-file format.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Pool$Entry$OneIndex_bt extends Pool.Entry {
  protected int index;

  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    if (this.index == 0) {
      throw new Error(this + " has zero index!");
    }
    dos.writeShort(this.index);
  }
  public String toString() {
    return super.toString() + " " + index;
  }
  public void read_bt(DataInputStream dis) throws IOException {
    // Read unsigned, so an index runs from 0 to 65535.
    this.index = dis.readUnsignedShort();
    if (this.index == 0) throw new Error("read zero index: " + this);
  }
  public void resolve_bt(plf.Class clazz) {
    try {
      // Resolves the referenced entry first so subclasses can read its value; a failure prints the
      // index and class and raises a new Error.
      clazz.body().pool().get(this.index).resolve_bt(clazz);
    } catch (Error e) {
      e.printStackTrace();
      System.err.println("index: " + this.index + " in " + clazz);
      throw new Error();
    }
  }
}
