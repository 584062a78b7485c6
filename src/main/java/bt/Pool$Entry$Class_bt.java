package bt;

import type.Array;
import type.Ref;
import type.Type_bt;

/**
 * Class entry: type_2 is a type.Class or Array, stored in the pool as a JVM name.
 */
class Pool$Entry$Class_bt extends Pool$Entry$OneIndex_bt implements Pool$Entry$Preserve_bt {
  Ref type_2;
  public int hashCode() {
    return super.hashCode() + type_2.hashCode();
  }
  /**
   * Class names are written in slash form; a name with no '/' is rejected, so classes in the
   * default package cannot be written here.
   */
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    String jvm;
    if (type_2 instanceof type.Class) {
      jvm = ((type.Class) type_2).jvmClassString_bt();
      if (jvm.indexOf('/') == -1) throw new Error("not good: " + jvm);
    } else
      jvm = ((Array) type_2).jvmTypeString_bt();
    // Checks that allocUtf8 really gave back an entry with this text and fails loudly if it did
    // not.
    index = pool.allocUtf8(jvm);
    if (!pool.entries.get(index).utf8().equals(jvm))
    throw new Error("allocated " + jvm + " but got " + pool.entries.get(index).utf8());
  }
  public boolean equals_bt(Pool.Entry tmp) {
    return super.equals_bt(tmp) && 
           ((Pool$Entry$Class_bt) tmp).type_2.equals(type_2);
  }
  public String toString() {
    return super.toString() + " " + type_2;
  }
  public Ref clazz() {
    if (type_2 == null) throw new Error("not resolved yet!");
    return type_2;
  }
  /**
   * Returns this entry unchanged when the type is unchanged, otherwise a clone that holds the new
   * type.
   */
  public Pool.Entry replace_bt(Replace replace) {
    Ref tmp = (Ref) type_2.replace(replace);
    if (tmp == type_2) {
      return super.replace_bt(replace);
    } else {
      // A class entry can hold only a class or an array type.
      if (! (tmp instanceof type.Class) && ! (tmp instanceof Array))
        throw new Error(tmp + " is wrong");
      Pool$Entry$Class_bt result = (Pool$Entry$Class_bt) copy_bt();
      result.type_2 = tmp;
      return result;
    }
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Class;
  }

  /**
   * Names starting with '[' are array descriptors and get parsed; any other name is looked up as a
   * VM class.
   */
  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);
    String type = clazz.body().pool().get(index).utf8();
    try {
      if (type.charAt(0) == '[') {
        this.type_2 = (Array) Type_bt.parseJvmType(type, clazz.pkg().root().env());
      } else {
        // These checks only give clearer errors on the class path; the array path has already
        // dereferenced the same chain.
        if (clazz == null) 
          throw new Error();
        if (clazz.pkg() == null)
          throw new Error(clazz + "");
        if (clazz.pkg().root() == null)
          throw new Error(clazz.pkg() + "");
        if (clazz.pkg().root().env() == null) 
          throw new Error(clazz.pkg().root() + "");
        this.type_2 = clazz.pkg().root().env().findVMClass_bt(type);
      }
    } catch (Error e) {
      System.err.println("utf8 index: " + index + " = " + type);
      throw e;
    }
  }
}
