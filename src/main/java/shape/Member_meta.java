/*
 * Default member with no name-type, procedure or throws clause: the getters return EMPTY and the
 * setters accept only EMPTY, so subclasses override the parts they have. key() packs the name-type
 * and procedure together, and replace rewrites through that key, writing any changed part back
 * into a copy.
 */
package shape;

public class Member_meta extends Base {
  
  public void set(NameType name) {
    if (name == NameType_meta.EMPTY)
      return;
    throw new Error(name + " not supported in " + getClass());
  }
  
  public Throwz throwz() {
    return Throwz_meta.EMPTY;
  }
  
  public void set(Procedure procedure) {
    if (procedure == Procedure_meta.EMPTY)
      return;
    throw new Error(procedure + " not supported in " + getClass());      
  }

  public Member replace(type.Class cls, final Replace rep) {
    if (cls == null) throw new Error();
    Key key = key().replace(cls,rep);
    Throwz throwz = (Throwz) throwz().replace(rep);
    
    // Returns the receiver itself when no part changed by identity, so callers can detect a
    // replacement that did nothing with ==.
    if (key.nameType() == nameType() 
     && key.procedure() == procedure() 
     && throwz == throwz()) {
      return (Member) this;
    }
    Member copy = (Member) this.copy();
    // Only parts that changed are set, so a member type that lacks a part reaches that throwing
    // default setter only if the part was changed.
    if (key.nameType() != nameType())
      copy.set(key.nameType());
    if (key.procedure() != procedure())
      copy.set(key.procedure());
    if (throwz != throwz())
      copy.set(throwz);
    return copy;
  }

  public String javaSource(String prefix) {
    return javaSource0();
  }
  
  public Procedure procedure() {
    return Procedure_meta.EMPTY;
  }
  
  public NameType nameType() {
    return NameType_meta.EMPTY;
  }

  public void set(Throwz throwz) {
    if (throwz == Throwz_meta.EMPTY)
      return;
    throw new Error(throwz + " not supported in " + getClass());      
  }
  
  public Key key() {
    Key key = new Key();
    key.procedure = procedure();
    key.nameType = nameType();
    return key;
  }
  
  /**
   * All of the following must match: the flags, each key part, the throws clause, and the virtual
   * flag through isa.
   */
  public boolean matches(Member m) {
    if (!super.matches_meta(m))
      return false;
    if (!nameType().matches(m.nameType()))
      return false;
    if (!procedure().matches(m.procedure()))
      return false;
    if (!throwz().matches(m.throwz()))
      return false;
    if (!virtual()
        .isa(m.virtual()))
      return false;
    return true;
  }
}
