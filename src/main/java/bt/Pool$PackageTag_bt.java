package bt;

/**
 * Tag for packages of a module; the entry holds one index to the Utf8 of the package name.
 */
class Pool$PackageTag_bt extends Pool$Entry$Tag_bt {

  Pool$PackageTag_bt(int tag) {
    
    super(tag);
  }

  /**
   * Package tags give Package entries, which share the module layout.
   */
  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$Package_bt();
  }
}
