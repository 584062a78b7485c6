package bt;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import shape.Key;

/**
 * represents a jvm class file attribute.
 */
public abstract class Attr_bt implements Cloneable {
  /**
   * returns a shallow clone of this attribute.
   */
  public Attr copy() {
    // clone() gives a shallow copy, so any mutable state is shared with the registered instance
    // until a subclass replaces it.
    try { 
      // The cast holds only because every concrete attribute extends Attr, which is the sole
      // direct subclass of Attr_bt here.
      return (Attr)clone();
    } catch (Exception e) { throw new Error(e+""); }
  } 

  /**
   * finds the unique attribute for a given name, or an unknown
   * attribute if none is registered under that name.
   */
  public static Attr find(String n) {
    // Unregistered names get a fresh Unknown each time, so unknown attributes are never shared
    // between reads.
    if (map.containsKey(n)) return map.get(n);
    else return new Unknown(n);
  }
  /**
   * The map holds one shared instance per name, filled only by register() during static
   * initialisation.
   */
  private static final Map<String,Attr> map=new HashMap<String,Attr>();

  /**
   * returns a constant name for the type of attribute.
   */
  abstract public String name();

  /**
   * returns the size of this attribute's data in the class file,
   * excluding the name index (2 bytes) and the length (4 bytes).
   */
  protected int size(plf.Class cl,shape.Base sb){ return 0; }
  
  public void writeClass(java.io.DataOutputStream out,plf.Class cl)throws java.io.IOException {
    // Calling this on an attribute that does not belong at class level is a programming error, not
    // a format error.
    if (!isClass()) throw new Error();
    write(out,cl,cl.shape());
  }
  public void writeMember(java.io.DataOutputStream out,plf.Class cl,Key t) 
    throws java.io.IOException {
    if (!isMember_bt()) throw new Error();
    // The member shape is looked up by key in the class's own type, so t must be a key of that
    // type.
    write(out,cl,cl.newType().shape().actual(t));
  }
  protected boolean isMember_bt() { return true; }
  protected boolean isClass() { return true; }

  protected void write(java.io.DataOutputStream out,plf.Class cl,shape.Base sb)
    throws java.io.IOException {
    // Writes the attribute header: the pool index of the name, then the data length returned by
    // size().
    out.writeShort(cl.body().pool().allocUtf8(name()));
    out.writeInt(size(cl,sb));
  }

  /**
   * derived attributes are generated when writing and are not kept
   * when read. they must still be registered (register()).
   */
  public boolean isDerived() { return false; }

  public boolean prepareWriteClass(plf.Class cl) {
    if (!isClass()) return false;
    return prepareWrite(cl,cl.shape());
  }
  public boolean prepareWriteMember(plf.Class cl,Key t) {
    if (!isMember_bt()) return false;
    return prepareWrite(cl,cl.newType().shape().actual(t));
  }

  protected boolean prepareWrite(plf.Class cl,shape.Base sb) {
    // Index 0 is never a valid pool entry, so a zero means the name was not allocated.
    if (cl.body().pool().allocUtf8(name())==0)
      throw new Error(name()+" @ 0?");
    return true;
  }

  /**
   * Equality is by name alone, so a map keyed by Attr holds at most one attribute per name. The
   * cast throws for non-Attr arguments.
   */
  public boolean equals(Object o) { return ((Attr)o).name().equals(name()); }

  public int hashCode() { return name().hashCode(); }

  public String toString() { return name(); }

  /**
   * reads a class attribute.  Assumes that the attribute name and
   * length have already been read from the stream, and that this
   * attribute (returned by Attr.find(java.lang.String)) handles that
   * name.  reads the rest of the attribute.
   *
   * @param len the number of bytes the data occupies
   * @param in the stream containing the bytes
   * @param cls the plf.Class context in which the attribute exists
   * @param cl the class shape being read
   */
  public Attr readClass(int len,java.io.DataInputStream in,
                        plf.Class cls,shape.Class cl)
    throws java.io.IOException {
    if (!isClass()) throw new ClassFormatError(
      "attribute "+this+" does not belong in class",cls);
    return read(len,in,cls,cls.body(),cl);
  }
  /**
   * see readClass(int,java.io.DataInputStream,plf.Class,shape.Class)
   */
  public Attr readMember(int len,java.io.DataInputStream in,
		       plf.Class cls,Member m,shape.Member me)
    throws java.io.IOException {
    if (!isMember_bt()) throw new ClassFormatError(
      "attribute "+this+" does not belong in member",cls);
    return read(len,in,cls,m,me);
  }
  /**
   * allows for optional post-processing of attributes once read. 
   */
  protected Attr read(int len,java.io.DataInputStream in,
		    plf.Class cls,Base b,shape.Base sb) 
    throws java.io.IOException {
    // Each read works on a copy so the registered instance stays unchanged.
    return copy();
  }
  /**
   * registers this attribute under its name, and among the derived
   * attributes if it is derived.
   */
  protected void register() {
    // Derived attributes are added to both sets, so the writer can find them with derived() and
    // the reader with find().
    if (isDerived()) derived.add((Attr)this);
    map.put(name(),(Attr)this);
  }
  private static final Set<Attr> derived=new HashSet<Attr>();
  public static java.util.Iterator<Attr> derived() { 
    // Callers can iterate but cannot remove, because the set is shared by every class.
    return Collections.unmodifiableSet(derived).iterator();
  }

  public Attr replace(Replace r) { 
    // Derived attributes are rebuilt at write time, so carrying one through a replacement would
    // write it twice.
    if (this.isDerived()) {
      throw new Error(this+" should be generated, not replace");
    }
    return (Attr)this; 
  }

  /**
   * Constructing these constants runs before the static block, which registers them in declaration
   * order.
   */
  public static final ConstantValue CONSTANT_VALUE=new ConstantValue();
  public static final Code CODE = new Code();
  public static final Exceptions EXCEPTIONS = new Exceptions();
  public static final InnerClasses INNER_CLASSES=new InnerClasses();
  public static final Synthetic SYNTHETIC = new Synthetic();
  public static final SourceFile SOURCE_FILE=new SourceFile();
  public static final LineNumberTable LINE_NUMBER_TABLE = new Attr_bt.LineNumberTable();
  public static final LocalVariableTable LOCAL_VARIABLE_TABLE = new Attr_bt.LocalVariableTable();
  public static final Deprecated DEPRECATED = new Deprecated();
  public static final Signature SIGNATURE = new Attr_bt.Signature();
  public static final EnclosingMethod ENCLOSING_METHOD = new EnclosingMethod();
  static { 
    CONSTANT_VALUE.register();
    CODE.register();
    EXCEPTIONS.register();
    INNER_CLASSES.register();
    SYNTHETIC.register();
    SOURCE_FILE.register();
    LINE_NUMBER_TABLE.register();
    LOCAL_VARIABLE_TABLE.register();
    DEPRECATED.register();
    SIGNATURE.register();
    ENCLOSING_METHOD.register();
  }

  static class LineNumberTable extends LineNumberTable_bt {}
  static class LocalVariableTable extends LocalVariableTable_bt {}
  static class Signature extends Signature_bt 
    implements Cloneable {}
}
