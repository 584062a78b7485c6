/*
 * Integer constant entry: read_bt takes the four-byte value that follows the tag byte readEntry
 * already consumed, write_bt writes tag then value, and constant() boxes it for the numeric base's
 * hashing and equality.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Pool$Entry$CInteger_bt extends Pool$Entry$Numeric_bt {
  int n;
  public int intC() {
    return n;
  }
  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    dos.writeInt(n);
  }
  public void read_bt(DataInputStream dis) throws IOException {
    n = dis.readInt();
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Integer;
  }

  public Object constant() {
    return new Integer(n);
  }
}
