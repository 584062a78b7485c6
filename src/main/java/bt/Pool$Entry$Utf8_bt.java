package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Text entry written in modified UTF-8 with a two-byte length, so strings are capped at 65535
 * encoded bytes. Kept at its index on write, because attributes kept raw (Record, annotations,
 * LocalVariableTypeTable and the like) refer to text entries by index.
 */
class Pool$Entry$Utf8_bt extends Pool.Entry implements Pool$Entry$Preserve_bt {
  String utf8;
  public int hashCode() {
    return super.hashCode() + utf8.hashCode();
  }
  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && ((Pool$Entry$Utf8_bt) o).utf8.equals(utf8);
  }
  public void write_bt(DataOutputStream dos) throws IOException {
    super.write_bt(dos);
    dos.writeUTF(utf8);
  }
  public String toString() {
    return super.toString() + " " + utf8;
  }
  public void read_bt(DataInputStream dis) throws IOException {
    utf8 = dis.readUTF();
  }
  public String utf8() {
    return utf8;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Utf8;
  }
}
