package bt;

/**
 * Tag for dynamically computed constants; the entry holds a bootstrap method index and a name-type index.
 */
class Pool$DynamicTag_bt extends Pool$Entry$Tag_bt {

  Pool$DynamicTag_bt(int tag) {
    
    super(tag);
  }

  /**
   * Dynamic constants reuse the invokedynamic layout; only the tag differs.
   */
  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$Dynamic_bt();
  }
}
