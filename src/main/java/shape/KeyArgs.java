package shape;

import type.Environment;
import type.Type;
import type.Type_bt;

/**
 * Adds the argument types of a JVM descriptor to the owner key, and the
 * return type once the argument list is closed.
 */
class KeyArgs implements type.Type$Rest_bt {

  /**
   * Parses the argument list of a JVM descriptor step by step; each call adds one argument to the
   * key.
   */
  private final Key_bt owner;

  Key key;

  KeyArgs(Key_bt owner) {
    this.owner = owner;
    this.key = (Key) owner;
  }

  /**
   * Called once for each parsed argument. The remainder must not be empty, or charAt(0) throws.
   */
  public Key doit_bt(Type type, String remainder, Environment mapping) {
    key = key.set(key.procedure().addArg(type));
    // a ')' ends the argument list; what follows is the return type
    if (remainder.charAt(0) == ')') {
      // Skips the ')' and parses the rest as the return type, for example ")V" gives the type of
      // "V".
      key = key.set(key.nameType().setType(Type_bt.parseJvmType(remainder.substring(1, remainder.length()), mapping)));
      return key;
    }
    // More arguments follow, so parsing continues with this same object.
    return (Key) Type_bt.parseJvmType(remainder, mapping, this);
  }

}
