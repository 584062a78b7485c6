/*
 * Finds a field by key in the class that declares it, and returns null when no class declares it.
 */
package shape;

class ClassFieldLookup implements ClassLookup {

  private final Class_meta owner;
  
  ClassFieldLookup(Class_meta owner) {
    this.owner = owner;
  }
  
  public Field lookup_meta(Class cls, Key field) {
    Class_meta dec = cls.lookupField_meta(field);
    if (dec == null) return null;
    return dec.fields.get(field);
  }

}
