/*
 * Tagless placeholder entry: writes no bytes, cannot be read, hashes to 0 and equals any entry
 * whose tag is null, including the ENTRY-ZERO subclass.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Pool$Entry$Empty_bt extends Pool.Entry
  implements Pool$Entry$Preserve_bt
{
  public Pool$Entry$Empty_bt() {}
  public int hashCode() {
    return 0;
  }
  public boolean equals_bt(Pool.Entry o) {
    // Compares tags only, so any two tagless entries count as equal.
    return o.tag_bt() == null;
  }
  public void write_bt(DataOutputStream dos) throws IOException {
    // no tag, no contents
  }
  public String toString() {
    return "EMPTY";
  }
  public void read_bt(DataInputStream dis) throws IOException {
    throw new Error("should not read");
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return null;
  }
}
