/*
 * Looks up constructors only in the given class's own inits map, without searching other declaring
 * classes; an absent key gives null.
 */
package shape;

import java.util.Map;

class ClassInitLookup implements ClassLookup {

  private final Class_meta owner;

  ClassInitLookup(Class_meta owner) {
    this.owner = owner;
  }

  public Map<Key, Init> members_meta(Class cls) {
    return cls.inits;
  }

  public Init lookup_meta(Class cls, Key init) {
    if (!cls.inits.containsKey(init))
      return null;
    return cls.inits.get(init);
  }

}
