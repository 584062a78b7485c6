package bt;

/**
 * Package of a module: index points at a Utf8 entry holding the package name in internal form.
 */
class Pool$Entry$Package_bt extends Pool$Entry$Module_bt {
  /**
   * Same layout and handling as a module; only the tag differs.
   */
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_Package;
  }
}
