/*
 * Float constant entry: the four-byte value follows the tag byte, which readEntry consumes on
 * input and the base write_bt emits on output; constant() boxes it so the numeric base can hash
 * and compare entries.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Pool$Entry$CFloat_bt extends Pool$Entry$Numeric_bt {
  float n;
  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    dos.writeFloat(n);
  }
  public float floatC() {
    return n;
  }
  public void read_bt(DataInputStream dis) throws IOException {
    n = dis.readFloat();
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Float;
  }

  public Object constant() {
    return new Float(n);
  }
}
