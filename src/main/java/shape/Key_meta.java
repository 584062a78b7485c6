/*
 * Identifies a member by its procedure and name-type, which start as EMPTY sentinels and are kept
 * non-null. Keys are treated as values: setters return changed copies. Equality and hashing
 * combine both parts, and hashing skips any part that is EMPTY.
 */
package shape;

public class Key_meta implements Cloneable {
  /**
   * Not null.
   */
  protected Procedure procedure;

  /**
   * Not null.
   */
  protected NameType nameType;

  public Key_meta() {
    procedure = Procedure_meta.EMPTY;
    nameType = NameType_meta.EMPTY;
  }

  public Procedure procedure() {
    return procedure;
  }

  public NameType nameType() {
    return nameType;
  }

  public Key set(NameType name) {
    if (name == null)
      throw new Error();
    Key copy = copy_meta();
    copy.nameType = name;
    return copy;
  }

  /**
   * First lets rep supply a substitute key. Only when rep returns this same key are the procedure,
   * the name-type and the member name rewritten piece by piece, and each is stored only when the
   * result is a different object.
   */
  public Key replace(final type.Class context, Replace rep) {
    Key it = rep.get(context,(Key) this);
    if (it == this) {
      Procedure procedure = (Procedure) procedure()
          .replace(rep);
      NameType name = (NameType) nameType().replace(rep);
      if (name != NameType_meta.EMPTY) {
        if (name == null)
          throw new Error();
        if (context == null)
          throw new Error();
        if (name.name() == null)
          throw new Error(name + " not well formed!");
        if (context.name() == null)
          throw new Error(context + " not well formed!");
        // The member name is rewritten within the context class's name, so a name-type that is not
        // EMPTY needs a well-formed context.
        name.Member member = name.name().replace(context.name(), rep);
        if (member != name.name())
          name = name.setName(member); 
      }
      if (procedure != it.procedure())
      it = it.set(procedure);
      if (name != it.nameType()) it = it.set(name);
    }
    // A replacement must never change how many arguments the key has, except by filling in an
    // argument variable.
    if (procedure().argVar() == null
        && it.procedure().args().size() != procedure().args().size()) {
      throw new Error(it + " " + this);
    }
    return it;
  }

  public Key copy_meta() {
    try {
      return (Key) clone();
    } catch (Throwable e) {
      throw new Error("" + e);
    }
  }

  /**
   * Sums the hashes of the name, the type and the argument list, and EMPTY parts add zero. For
   * example, a key with only a procedure hashes to procedure.args.hashCode().
   */
  public int hashCode() {
    int result = 0;
    if (nameType != NameType_meta.EMPTY) {
      if (nameType == null) throw new Error();
      if (nameType.name == null) throw new Error("" + nameType.type);
      if (nameType.type == null) throw new Error("" + nameType.name);
      result += nameType.name.hashCode() + nameType.type.hashCode();
    }
    if (procedure != Procedure_meta.EMPTY)
      result += procedure.args.hashCode();
    return result;
  }

  public boolean equals(Object obj) {
    if (obj == null)
      throw new Error();
    // Both parts are compared with matches, called on the other key's parts; an argument that is
    // not a Key fails the cast.
    Key_meta key = (Key) obj;
    if (!key.nameType.matches(nameType))
      return false;
    if (!key.procedure.matches(procedure))
      return false;
    return true;
  }

  public String toString() {
    return (nameType == NameType_meta.EMPTY ? ""
        : nameType.toString())
        + (procedure == Procedure_meta.EMPTY ? ""
            : procedure.toString());
  }

  public Key set(Procedure procedure) {
    if (procedure == null)
      throw new Error();
    Key copy = copy_meta();
    copy.procedure = procedure;
    return copy;
  }
}
