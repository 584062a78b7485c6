package shape;

import flag.Access;
import flag.Binary;
import flag.Constants_meta;
import flag.Virtual;

import java.util.HashSet;
import java.util.Set;

/**
 * Collects the flags of a declaration while it is parsed. Any flag is accepted here; Base_meta.add
 * copies them into a shape, which validates each one.
 */
public class Builder_meta {
  /**
   * Read by Base_meta.add, together with access and virtual.
   */
  protected Set<Binary> binaries = new HashSet<Binary>();

  /**
   * Starts public and concrete, so Base_meta.add never meets a null flag.
   */
  protected Access access = Constants_meta.PUBLIC;

  /**
   * Starts concrete, for the same reason that access starts public.
   */
  protected Virtual virtual = Constants_meta.CONCRETE;

  public void set(Access access) {
    // The last call wins, and no check is made here.
    this.access = access;
  }

  public void set(Virtual virtual) {
    this.virtual = virtual;
  }

  public void set(Binary flag) {
    // Because binaries is a set, setting the same flag twice has no further effect.
    binaries.add(flag);
  }
}
