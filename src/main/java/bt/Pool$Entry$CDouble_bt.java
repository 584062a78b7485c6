/*
 * Double constant entry: read_bt takes the eight-byte value after the tag byte that readEntry
 * already consumed, write_bt emits the tag through the base and then the value, and constant()
 * boxes it for the numeric base's hashing and equality.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Pool$Entry$CDouble_bt extends Pool$Entry$Numeric_bt {
  double n;
  public double doubleC() {
    return n;
  }
  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    dos.writeDouble(n);
  }
  /**
   * True because a double fills two constant-pool slots in the class-file format.
   */
  public boolean isWide_bt() {
    return true;
  }
  public void read_bt(DataInputStream dis) throws IOException {
    n = dis.readDouble();
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Double;
  }

  public Object constant() {
    return new Double(n);
  }
}
