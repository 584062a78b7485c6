/*
 * Tag object for longs; registers by number and makes blank CLong entries for readEntry.
 */
package bt;

class Pool$LongTag_bt extends Pool$Entry$Tag_bt {

  Pool$LongTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$CLong_bt();
  }
}
