/*
 * Stores the access level and the set of binary flags that members share, and checks each flag
 * against supported_meta(), whose default throws, so subclasses must override it. Virtual flags
 * are fixed to concrete here, and any other value is refused. copy() clones the object and gives
 * the clone its own binaries set, so later set or unset calls on one do not affect the other.
 * Hashing and equality throw, and comparison goes through matches_meta instead.
 */
package shape;

import flag.Access;
import flag.Binary;
import flag.Constants_meta;
import flag.Flag;
import flag.Virtual;

import java.util.HashSet;
import java.util.Set;

public class Base_meta implements Cloneable {
  protected Access             access;

  protected Set<Binary> binaries   = new HashSet<Binary>();

  public Base_meta() {
    // Assigned directly rather than through set(Access), so building a default object never calls
    // supported_meta.
    access = Constants_meta.PUBLIC;
  }

  public int hashCode() {
    throw new Error("should not be hashed: " + getClass());
  }

  public Set<Binary> binaries() {
    return binaries;
  }

  public void set(Binary flag) {
    validate_meta(flag);
    binaries.add(flag);
  }

  public flag.Access access() {
    return access;
  }

  public String toString() {
    return access + " " + binaries;
  }

  /**
   * Applies the builder's binaries, then its access, then its virtual flag, each through a
   * validating setter. One unsupported flag throws partway through and leaves the earlier flags
   * applied.
   */
  public void add(Builder b) {
    for (flag.Binary binary : b.binaries) {
      set(binary);
    }
    set(b.access);
    set(b.virtual);
  }

  public boolean isSet(flag.Flag f) {
    if (f instanceof flag.Binary) {
      return isSet((flag.Binary) f);
    } else if (f instanceof flag.Access) {
      return f == access();
    } else if (f instanceof flag.Virtual) {
      return f == virtual();
    } else {
      throw new Error("unknown flag " + f);
    }
  }

  public boolean equals(Object obj) {
    throw new Error("should not be equaled: " + getClass());
  }

  public void set(flag.Access access) {
    validate_meta(access);
    this.access = access;
  }

  /**
   * Needs identical binary sets and this access to be an isa of the other's. A final receiver
   * matches only a final other, but a non-final receiver may match a final one.
   */
  public boolean matches_meta(Base m) {
    if (!binaries.equals(m.binaries))
      return false;
    if (!access().isa(m.access()))
      return false;
    if (virtual() == Constants_meta.FINAL
        && m.virtual() != Constants_meta.FINAL)
      return false;
    return true;
  }

  public void unset(Binary flag) {
    binaries.remove(flag);
  }

  protected Set<Flag> supported_meta() {
    throw new Error("abstract");
  }

  public void set(flag.Virtual virtual) {
    // Concrete is the only virtual value this base can hold, so it is accepted silently and any
    // other value throws.
    if (virtual == Constants_meta.CONCRETE)
      return;
    throw new Error(virtual + " not supported by " + getClass());
  }

  public boolean isSet(flag.Binary flag) {
    return binaries.contains(flag);
  }

  /**
   * Joins the source text of the access flag, the virtual flag and each binary with no separators
   * added; because the set is a HashSet, the order of the binaries is unspecified.
   */
  protected String javaSource0() {
    String s = access().javaSource() + virtual().javaSource();
    for (flag.Binary binary : binaries) {
      s = s + binary.javaSource();
    }
    return s;
  }

  protected void validate_meta(flag.Flag flag) {
    if (!supported_meta().contains(flag)) {
      throw new Error(flag + " not supported by " + getClass());
    }
  }

  public Virtual virtual() {
    return Constants_meta.CONCRETE;
  }

  public Base copy() {
    if (binaries == null)
      throw new Error("no binaries set for " + this + " " + getClass());
    try {
      Base c = (Base) clone();
      // clone() is shallow, so without this the copy would share the same set and change the
      // original's flags.
      c.binaries = new HashSet<Binary>(binaries);
      return c;
    } catch (CloneNotSupportedException e) {
      throw new Error("" + e);
    }
  }
}
