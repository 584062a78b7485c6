/*
 * Finds a method by key in the class that lookupMethod_meta reports as declaring it, returning
 * null when none does; members_meta exposes the class's own methods map.
 */
package shape;

import java.util.Map;

class ClassMethodLookup implements ClassLookup {
  private final Class_meta owner;

  ClassMethodLookup(Class_meta owner) {
    this.owner = owner;
  }

  public Map<Key, Method> members_meta(Class cls) {
    return cls.methods;
  }

  public Method lookup_meta(Class cls, Key method) {
    Class_meta dec = cls.lookupMethod_meta(method);
    if (dec == null)
      return null;
    return dec.methods.get(method);
  }
}
