package bt;

/**
 * Tag for method handles; the entry holds a reference kind and the index of a field or method ref.
 */
class Pool$MethodHandleTag_bt extends Pool$Entry$Tag_bt {

  Pool$MethodHandleTag_bt(int tag) {
    
    super(tag);
  }

  /**
   * Each call returns a new, empty method handle entry.
   */
  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$MethodHandle_bt();
  }
}
