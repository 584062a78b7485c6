/*
 * Common base of all pool entries: it holds the map from tag number to tag object, reads an entry
 * by its tag byte and writes that byte, and supplies defaults that throw for accessors a kind
 * lacks. Equality is tag identity plus each subclass's equals_bt, and copy_bt clones an entry for
 * replace_bt.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import type.Ref;

public class Pool$Entry_bt implements Cloneable {
  /**
   * Declared before the CT_ constants so the map exists when their constructors add to it during
   * static initialization; placed below them, it would still be null.
   */
  static Map tags = new HashMap();
  public int hashCode() {
    // Uses the tag object's identity hash; subclasses add their content on top.
    return tag_bt().hashCode();
  }
  public boolean isWide_bt() {
    return false;
  }
  public Pool$Entry$Tag_bt tag_bt() {
    throw new Error("abstract");
  }
  public String toString() {
    return getClass().getName();
  }
  public void resolve_bt(plf.Class clazz) {
  }
  public float floatC() {
    throw new Error(this + " not float");
  }
  public Pool.Entry replace_bt(Replace replace) {
    return (Pool.Entry) this;
  }
  public long longC() {
    throw new Error(this + " not long");
  }
  /**
   * Delegates to the argument's equals_bt; the subclasses check tags through super first, and &&
   * stops before their casts when tags differ.
   */
  public boolean equals(Object o1) {
    if (!(o1 instanceof Pool$Entry_bt)) return false;
    Pool.Entry o = (Pool.Entry) o1;
    return o.equals_bt((Pool.Entry) this);
  }
  public Pool.Entry copy_bt() {
    try {
      return (Pool.Entry) clone();
    } catch (Exception e) {
      throw new Error(""+e);
    }
  }
  public Object constant() {
    throw new Error(this + " not constant");
  }
  public FieldRef fref() {
    throw new Error(this + " not field ref");
  }
  public void prepareWrite_bt(Pool pool) {
  }
  String name_bt() {
    throw new Error(this + " not name type");
  }
  String type_bt() {
    throw new Error(this + " not name type");
  }
  public String string() {
    throw new Error(this + " not string");
  }
  /**
   * Example: tag byte 7 maps to CT_Class, whose fresh Class entry then reads its two-byte index;
   * an unregistered byte such as 2 raises an Error.
   */
  public static Pool.Entry readEntry(DataInputStream dis) throws IOException {
    int ct = dis.readUnsignedByte();
    if (!tags.containsKey(new Integer(ct))) throw new Error("illegal ct type " + ct);
    Pool.Entry result = ((Pool$Entry$Tag_bt) tags.get(new Integer(ct))).newEntry_bt();
    result.read_bt(dis);
    return result;
  }
  public void write_bt(DataOutputStream dos) throws IOException {
    dos.writeByte(tag_bt().tag_bt());
  }
  public double doubleC() {
    throw new Error(this + " not double");
  }
  public String utf8() {
    throw new Error(this + " not utf8");
  }
  public void read_bt(DataInputStream dis) throws IOException {
  }
  public Ref clazz() {
    throw new Error(this + " not class type");
  }
  public boolean equals_bt(Pool.Entry o) {
    return this.tag_bt() == o.tag_bt();
  }
  public int intC() {
    throw new Error(this + " not integer");
  }
  public MethodRef mref() {
    throw new Error(this + " not method ref");
  }
  
  /**
   * Tag numbers follow the JVM constant-pool tags; 2, 13 and 14 are unused.
   */
  static final Pool$Entry$Tag_bt
    CT_Utf8       = new Pool$Utf8Tag_bt(1),
    CT_Integer    = new Pool$IntegerTag_bt(3),
    CT_Float      = new Pool$FloatTag_bt(4),
    CT_Long       = new Pool$LongTag_bt(5),
    CT_Double     = new Pool$DoubleTag_bt(6),
    CT_Class      = new Pool$ClassTag_bt(7),
    CT_String     = new Pool$StringTag_bt(8),
    CT_FieldRef   = new Pool$FieldRefTag_bt(9),
    CT_MethodRef  = new Pool$MethodRefTag_bt(10),
    CT_InterfaceRef = new Pool$InterfaceRefTag_bt(11),
    CT_NameType   = new Pool$NameTypeTag_bt(12),
    CT_MethodHandle = new Pool$MethodHandleTag_bt(15),
    CT_MethodType = new Pool$MethodTypeTag_bt(16),
    CT_Dynamic    = new Pool$DynamicTag_bt(17),
    CT_InvokeDynamic = new Pool$InvokeDynamicTag_bt(18),
    CT_Module     = new Pool$ModuleTag_bt(19),
    CT_Package    = new Pool$PackageTag_bt(20);
}
