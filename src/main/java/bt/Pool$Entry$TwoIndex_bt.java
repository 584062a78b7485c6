/*
 * Adds a second pool index after the first: both are read and written in that order as two-byte
 * values, zero is rejected, and resolve_bt resolves the first referenced entry and then the
 * second.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Pool$Entry$TwoIndex_bt extends Pool$Entry$OneIndex_bt {
  protected int index2;

  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    if (this.index2 == 0) {
      throw new Error(this + " has zero index2!");
    }
    dos.writeShort(this.index2);
  }

  public String toString() {
    return super.toString() + " " + index2;
  }

  public void read_bt(DataInputStream dis) throws IOException {
    super.read_bt(dis);
    this.index2 = dis.readUnsignedShort();
    if (this.index2 == 0) throw new Error("read zero index2: " + this);
  }

  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);
    clazz.body().pool().get(this.index2).resolve_bt(clazz);
  }
}
