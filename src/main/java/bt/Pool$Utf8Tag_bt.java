/*
 * Tag object for text entries; registers by number and makes blank Utf8 entries for readEntry.
 */
package bt;

class Pool$Utf8Tag_bt extends Pool$Entry$Tag_bt {

  Pool$Utf8Tag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$Utf8_bt();
  }
}
