package shape;

import type.Type_bt;

/**
 * Reads and writes a key in the JVM form: the member name and its descriptor.
 */
public class Key_bt extends Key_meta {
  /**
   * Parses a method descriptor, e.g. "(ILjava/lang/String;)V", or a field descriptor, e.g. "I",
   * into a copy of this key: the arguments are added to its procedure and the (return) type is set
   * on its name type. A field descriptor resets the procedure to EMPTY. The receiver is unchanged.
   */
  public Key parseJvmType_bt(String descriptor, type.Environment env) {
    // A descriptor that starts with '(' is a method; anything else is read as a field type.
    if (descriptor.charAt(0) == '(') {
      Key key = (Key) this;
      // a method without arguments still has a procedure, unlike a field
      if (procedure() == Procedure_meta.EMPTY)
        key = set(new Procedure());
      // With no arguments the return type starts right after "()"; e.g. "()V" parses "V".
      if (descriptor.charAt(1) == ')')
        return key.set(key.nameType().setType(Type_bt.parseJvmType(descriptor.substring(2), env)));
      // Parsing starts just past '(' with a KeyArgs built on key, and the parser's result is the
      // new key.
      return (Key) Type_bt.parseJvmType(descriptor.substring(1), env, new KeyArgs(key));
    }
    return set(Procedure_meta.EMPTY).set(nameType().setType(Type_bt.parseJvmType(descriptor, env)));
  }

  /**
   * "<init>" for an init, whose name type is EMPTY, else the member name.
   */
  public String jvmNameString_bt() {
    // An init is recognised by its name type being EMPTY, tested by identity.
    if (nameType() == NameType_meta.EMPTY)
      return "<init>";
    return nameType().name().javaSource();
  }

  /**
   * The full descriptor: the field type for a field, the argument list and the return type ("V"
   * for an init) for a method or an init.
   */
  public String jvmTypeString_bt() {
    if (procedure() == Procedure_meta.EMPTY)
      return nameType().type().jvmTypeString_bt();
    return procedure().jvmTypeString_bt()
        + (nameType() == NameType_meta.EMPTY ? "V" : nameType().type().jvmTypeString_bt());
  }
}
