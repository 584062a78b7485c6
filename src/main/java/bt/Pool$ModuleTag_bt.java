package bt;

/**
 * Tag for modules; the entry holds one index to the Utf8 of the module name.
 */
class Pool$ModuleTag_bt extends Pool$Entry$Tag_bt {

  Pool$ModuleTag_bt(int tag) {
    
    super(tag);
  }

  /**
   * Each call returns a new, empty module entry.
   */
  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$Module_bt();
  }
}
