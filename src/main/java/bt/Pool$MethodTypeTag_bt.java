package bt;

/**
 * Tag for method types; the entry holds one index to the Utf8 of a method descriptor.
 */
class Pool$MethodTypeTag_bt extends Pool$Entry$Tag_bt {

  Pool$MethodTypeTag_bt(int tag) {
    
    super(tag);
  }

  /**
   * Each call returns a new, empty method type entry.
   */
  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$MethodType_bt();
  }
}
