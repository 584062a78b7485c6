/*
 * Models a class file as version numbers, a constant pool, raw flags, an attribute map, and method
 * and field maps keyed by shape keys. read parses the bytes in class-file order, resolving the
 * pool before anything else and filling both these maps and the given shape.Class. write emits the
 * same layout from the class's shape; prepareWrite allocates the class, superclass, interface and
 * member constants, so the allocClass calls that write makes after the pool is already written
 * find entries there. replace and gjReplace_bt carry a Replace through the pool, fields and
 * methods.
 */
package bt;

import flag.Binary;
import flag.Constants_meta;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import plf.Type;

import shape.Init;
import shape.Key;

import type.Class_meta;
import type.Ref;

/**
 * represents a direct-to-bytecode class and all it can do.
 */
public class Class_bt extends Base {
  protected int major;
  protected int minor;
  /**
   * The class flags the flag model has no flag for (ACC_SYNTHETIC, ACC_ANNOTATION, ACC_ENUM), kept
   * as read and written back; Enum.valueOf needs ACC_ENUM on an enum class.
   */
  protected int rawFlags_bt;
  public void setMinor(int i) { minor=i; }
  public void setMajor(int i) { major=i; }
  public int major() { return major; }
  public int minor() { return minor; }

  
  protected Map<Key,Method> methods;
  public Map<Key,Method> methods() { return methods; }
  protected Map<Key,Field> fields;
  public Map<Key,Field> fields() { return fields; }

  protected Pool pool=new Pool();
  public Pool pool() { return pool; }

  public void prepareWrite(plf.Class cl) {
    pool.prepareWrite_bt();
    type.Class c=cl.newType();
    // A non-interface class with no abstract methods has an ABSTRACT virtual flag turned into
    // CONCRETE, and any other virtual flag is left alone; an interface or a class with abstract
    // methods is marked ABSTRACT.
    if (!cl.shape().isSet(Constants_meta.INTERFACE) &&
        !c.shape().hasAbstractMethods_bt(c)) {
      if (cl.shape().virtual()==Constants_meta.ABSTRACT)
        cl.shape().set(Constants_meta.CONCRETE);
    }
    else cl.shape().set(Constants_meta.ABSTRACT);
    // Inits are looked up with no containsKey check, so every init in the shape needs a Method
    // here; shape methods without one are skipped, and every shape field needs a Field.
    for (Key k : c.shape().inits()) 
      methods.get(k).prepareWrite(cl,k);
    for (Key k : c.shape().methods()) 
      if (methods.containsKey(k)) methods.get(k).prepareWrite(cl,k);
    for (Key k : c.shape().fields()) 
      fields.get(k).prepareWrite(cl,k);
    cl.body().pool().allocClass(c);
    if (c.shape().zuper()!=null) 
      cl.body().pool().allocClass(c.shape().zuper());
    for (Ref t : c.shape().interfaces()) 
      cl.body().pool().allocClass(t);     
    for (Attr a : attributes.values()) 
      a.prepareWriteClass(cl);
    // Each registered derived attribute is offered to the class, and only those whose
    // prepareWriteClass returns true join the map; write removes them again once they are written.
    for (Iterator<Attr> ii=Attr.derived();ii.hasNext();) {
      Attr a=ii.next();
      if (a.prepareWriteClass(cl)) attributes.put(a,a);
    }
  }

  public void write(java.io.DataOutputStream out,plf.Class cl)
    throws java.io.IOException {
    Class_meta c=cl.newType(); // ie, get the type
    out.writeInt(0xCAFEBABE);
    out.writeShort(minor());
    out.writeShort(major());
    // The this-class index is allocated before the pool is written so that it is part of the
    // output; the check below confirms the entry at that index is this class.
    int cind=cl.body().pool().allocClass(c);
    pool.write_bt(out);
    int modifiers=0x20; // ACC_SUPER
    // Class files have no private or protected top-level access, so PRIVATE is written with the
    // PACKAGE code and PROTECTED with the PUBLIC code.
    if (cl.shape().access()==Constants_meta.PRIVATE) modifiers |= Constants_meta.PACKAGE.jvmcode();
    else if (cl.shape().access()==Constants_meta.PROTECTED) modifiers|=Constants_meta.PUBLIC.jvmcode();
    else modifiers |= cl.shape().access().jvmcode();
    modifiers |= cl.shape().virtual().jvmcode();
    modifiers |= rawFlags_bt;
    // An interface must not carry ACC_SUPER (class files from version 49 on).
    if (cl.shape().isSet(Constants_meta.INTERFACE)) modifiers = modifiers & ~0x20 | Constants_meta.INTERFACE.jvmcode();
    out.writeShort(modifiers);
    Pool$Entry_bt e=cl.body().pool().entries.get(cind);
    if (!e.clazz().equals(c)) 
      throw new Error("wtf "+e+" "+c+" "+cl);
    out.writeShort(cind);
    if (c.shape().zuper()==null) out.writeShort(0);
    else out.writeShort(cl.body().pool().allocClass(c.shape().zuper()));
    out.writeShort(c.shape().interfaces().size());
    for (Ref t : c.shape().interfaces()) {
      out.writeShort(cl.body().pool().allocClass(t));
    }
    out.writeShort(c.shape().fields().size());
    for (Key k : c.shape().fields()) 
      fields.get(k).write(out,cl,k);
    // The count is every init plus only those shape methods that have a Method, matching the two
    // loops below; for example, 1 init and 3 shape methods of which 2 are present gives 3.
    int inc=c.shape().inits().size();
    for (Key k : c.shape().methods()) 
      if (methods.containsKey(k)) inc++;
    out.writeShort(inc);
    for (Key k : c.shape().inits()) 
      methods.get(k).write(out,cl,k);
    for (Key k : c.shape().methods()) 
      if (methods.containsKey(k)) 
	methods.get(k).write(out,cl,k);
    // The count is written before the loop, and derived attributes are removed through the
    // iterator, so afterwards the map holds only non-derived ones.
    out.writeShort(attributes.size());
    for (Iterator<Attr> ii=attributes.values().iterator();ii.hasNext();) {
      Attr a=ii.next();
      a.writeClass(out,cl);
      if (a.isDerived()) ii.remove();
    }
  } 
  public Class_bt() {
    methods=new HashMap<Key,Method>(); 
    fields=new HashMap<Key,Field>();
  }

  public Class_bt(plf.Class cl) {
    this();
    // Version 45.5 is set for a class built from a shape; read replaces it with the version found
    // in the file.
    minor=5; major=45;
    Class_meta me=cl.newType();
    for (Key t : me.shape().inits()) {      
      Init i=me.shape().actualInit(t);
      Method m=new bt.Method(cl,i);
      methods.put(i.key(),m);
    }
    for (Key t : me.shape().methods()) {      
      shape.Method i=me.shape().actualMethod(t);
      Method m=new bt.Method(cl,i);
      methods.put(i.key(),m);
    }
    for (Key t : me.shape().fields()) {
      shape.Field i=me.shape().actualField(t);
      Field m=new bt.Field(cl,i);
      fields.put(i.key(),m);
    }
  }

  /**
   * Like Base_bt.copy_bt, this gives the copy empty method and field maps so replace fills them
   * without touching this class's maps.
   */
  public Base copy_bt() {
    Class_bt result=(Class)super.copy_bt();
    result.methods=new HashMap<Key,Method>();
    result.fields=new HashMap<Key,Field>();
    return result;
  }
 
  /**
   * Attributes and generics come from replace0_bt, the pool is replaced, and each field and method
   * has both its key and its value replaced, so keys can change under the Replace.
   */
  public Class replace(shape.Class k,Replace r,type.Class me) {
    Class result=(Class)this.replace0_bt(r);
    result.pool=pool.replace_bt(r);
    for (Key t : fields.keySet()) {
      Field m=fields.get(t);
      result.fields.put(t.replace(me,r),(Field)m.replace(r));
    }
    for (Key t : methods.keySet()) {
      Method m=methods.get(t);
      result.methods.put(t.replace(me,r),(Method)m.replace(r));
    }
    return result;
  }

  public void read(java.io.DataInputStream in,plf.Class cl,
		   shape.Class c) 
    throws java.io.IOException {
    int magic=in.readInt();
    if (magic!=0xcafebabe) throw new ClassFormatError("wrong magic",cl);
    //u2 version.minor
    setMinor(in.readUnsignedShort());
    //u2 version.major
    setMajor(in.readUnsignedShort());
    //u2 constant pool count; constant_pool[1 ... constant pool count ] ;
    pool.read_bt(in);
    // Entries are resolved right after reading so that the this, super and interface indices below
    // can be turned into classes.
    pool.resolve_bt(cl);
    //u2 access flags
    int modifiers=in.readUnsignedShort();
    rawFlags_bt=modifiers & (0x1000|0x2000|0x4000);
    //u2 name index (plf.Class this)
    Type me=(Type)pool().get(in.readUnsignedShort()).clazz();
    //u2 super name index (plf.Class zuper), 0 for java.lang.Object
    int sind=in.readUnsignedShort();
    // Every Binary flag in CLASS_FLAGS whose bit is set is applied to the shape; access and
    // virtual are parsed from the same flag word.
    for (flag.Flag p : Constants_meta.CLASS_FLAGS) {
      if (p instanceof Binary) {
	if ((modifiers & p.jvmcode())!=0) c.set((Binary)p);
      }
    }
    c.set(flag.Access.parse(modifiers));
    c.set((flag.Virtual.parse(modifiers)));
    if (me.clazz()!=cl) 
      throw new ClassFormatError("wrong this type: "
                                 +me.clazz()+" vs. "+cl,cl);
    if (sind==0) {
      // only java.lang.Object has no super
      if (cl.pkg().root().env().findVMClass_bt("java/lang/Object").clazz()!=cl) 
	throw new ClassFormatError("only object cannot have super "+cl,cl);
    } else c.setZuper((type.Class)pool().get(sind).clazz());
    //u2 interfaces count
    int iinc=in.readUnsignedShort();
    for (int i=0;i<iinc;i++) {
      //u2 interfaces index; ...
      c.addInterface((type.Class)pool().get(in.readUnsignedShort()).clazz());
    }
    //u2 fields count
    int finc=in.readUnsignedShort();
    for (int i=0;i<finc;i++) {
      // field_info fields ...
      Field m=new Field();
      shape.Field f=new shape.Field();
      m.read(in,cl,f);
      // The map key is taken from the copy that is added to the shape, so the fields map and the
      // shape use the same key.
      f=(shape.Field)f.copy();
      fields.put(f.key(),m);
      c.add(f);
    }
    //u2 methods count
    int minc=in.readUnsignedShort();
    for (int i=0;i<minc;i++) {
      // method_info methods ...
      Method m=new Method();
      shape.Method f=new shape.Method();
      m.read(in,cl,f);
      // A method named <init> becomes an Init shape with its own key; every other method goes into
      // the shape as a shape.Method copy.
      if (f.nameType().name().javaSource().equals("<init>")) {
	Init t=f.makeInit_bt();
	methods.put(t.key(),m);
	c.add(t);
      } else {
	f=(shape.Method)f.copy();
	methods.put(f.key(),m);
	c.add(f);
      }
    }
    // u2 attributes count;
    int ainc=in.readUnsignedShort();
    for (int i=0;i<ainc;i++) {
      // attribute_info attributes ...
      String n=cl.body().pool().get(in.readUnsignedShort()).utf8();
      // Attr.find returns an Unknown attribute for an unregistered name; derived attributes are
      // read but not stored, since prepareWrite adds them back before writing.
      Attr a=Attr.find(n).readClass(in.readInt(),in,cl,c);
      if (!a.isDerived()) attributes.put(a,a);
    }
  }

  public void gjReplace_bt(Type me,shape.Base sb,
                           shape.Replace r) {
    // Maps this class's own generic variables first, then lets each field and method map its own,
    // passing the member shape found under its key in me.
    super.gjReplace_bt(me,sb,r);
    for (Key k : fields.keySet()) {
      fields.get(k)
        .gjReplace_bt(me,me.shape().actual(k),r);
    }
    for (Key k : methods.keySet()) {
      methods.get(k)
        .gjReplace_bt(me,me.shape().actual(k),r);
    }
  }
}
