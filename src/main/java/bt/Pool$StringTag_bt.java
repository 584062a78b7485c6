/*
 * Tag object for string constants; registers by number and makes blank CString entries for
 * readEntry.
 */
package bt;

class Pool$StringTag_bt extends Pool$Entry$Tag_bt {

  Pool$StringTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$CString_bt();
  }
}
