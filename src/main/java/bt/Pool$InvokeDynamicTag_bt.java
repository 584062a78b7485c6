package bt;

/**
 * Tag for invokedynamic call sites; the entry holds a bootstrap method index and a name-type index.
 */
class Pool$InvokeDynamicTag_bt extends Pool$Entry$Tag_bt {

  Pool$InvokeDynamicTag_bt(int tag) {
    
    super(tag);
  }

  /**
   * Each call returns a new, empty invokedynamic entry.
   */
  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$InvokeDynamic_bt();
  }
}
