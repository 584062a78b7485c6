/*
 * Long constant entry: the eight-byte value follows the tag byte, read after readEntry has taken
 * the tag and written after the base writes it; constant() boxes it for hashing and equality.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Pool$Entry$CLong_bt extends Pool$Entry$Numeric_bt {
  long n;
  public long longC() {
    return n;
  }
  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    dos.writeLong(n);
  }
  /**
   * True because a long takes two constant-pool slots in the class-file format.
   */
  public boolean isWide_bt() {
    return true;
  }
  public void read_bt(DataInputStream dis) throws IOException {
    n = dis.readLong();
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Long;
  }
  public Object constant() {
    return new Long(n);
  }
}
