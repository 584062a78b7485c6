/*
 * Class entry linking a type reference to a text entry that holds its JVM name. Reading stores the
 * text index; resolve_bt turns that name into an Array (names starting with '[') or a class found
 * through the environment; prepareWrite_bt does the reverse, allocating the JVM name in the output
 * pool. replace_bt swaps the type, copying the entry only when the type changes.
 */
package bt;

import type.Array;
import type.Ref;
import type.Type_bt;

/**
 * Class entry: ref is a type.Class or Array, stored in the pool as a JVM name.
 */
class Pool$Entry$Class_bt extends Pool$Entry$OneIndex_bt implements Pool$Entry$Preserve_bt {
  Ref ref;
  public int hashCode() {
    return super.hashCode() + ref.hashCode();
  }
  public void prepareWrite_bt(Pool pool) {
    super.prepareWrite_bt(pool);
    String jvm;
    if (ref instanceof type.Class) {
      jvm = ((type.Class) ref).jvmClassString_bt();
      // A class name with no '/' (e.g. "Foo" rather than "pkg/Foo") stops the write with an Error.
      if (jvm.indexOf('/') == -1) throw new Error("not good: " + jvm);
    } else
      jvm = ((Array) ref).jvmTypeString_bt();
    index = pool.allocUtf8(jvm);
    // Reads back the slot allocUtf8 returned and fails if it holds different text.
    if (!pool.entries.get(index).utf8().equals(jvm))
    throw new Error("allocated " + jvm + " but got " + pool.entries.get(index).utf8());
  }
  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && 
           ((Pool$Entry$Class_bt) o).ref.equals(ref);
  }
  public String toString() {
    return super.toString() + " " + ref;
  }
  public Ref clazz() {
    if (ref == null) throw new Error("not resolved yet!");
    return ref;
  }
  public Pool.Entry replace_bt(Replace replace) {
    Ref replaced = (Ref) ref.replace(replace);
    // The same object back means nothing changed, so the base returns this entry as it is.
    if (replaced == ref) {
      return super.replace_bt(replace);
    } else {
      if (! (replaced instanceof type.Class) && ! (replaced instanceof Array))
        throw new Error(replaced + " is wrong");
      // A clone is changed rather than this entry, so the original keeps its type.
      Pool$Entry$Class_bt result = (Pool$Entry$Class_bt) copy_bt();
      result.ref = replaced;
      return result;
    }
  }
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Class;
  }

  public void resolve_bt(plf.Class clazz) {
    super.resolve_bt(clazz);
    String type = clazz.body().pool().get(index).utf8();
    try {
      // An array descriptor such as "[I" is parsed as a type; any other text is an internal name
      // like "java/lang/String" looked up by findVMClass_bt.
      if (type.charAt(0) == '[') {
        this.ref = (Array) Type_bt.parseJvmType(type, clazz.pkg().root().env());
      } else {
        if (clazz == null) 
          throw new Error();
        if (clazz.pkg() == null)
          throw new Error(clazz + "");
        if (clazz.pkg().root() == null)
          throw new Error(clazz.pkg() + "");
        if (clazz.pkg().root().env() == null) 
          throw new Error(clazz.pkg().root() + "");
        this.ref = clazz.pkg().root().env().findVMClass_bt(type);
      }
    } catch (Error e) {
      System.err.println("utf8 index: " + index + " = " + type);
      throw e;
    }
  }
}
