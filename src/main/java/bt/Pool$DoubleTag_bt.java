/*
 * Tag object for double entries; it registers by number and makes blank CDouble entries that
 * readEntry then fills from the stream.
 */
package bt;

class Pool$DoubleTag_bt extends Pool$Entry$Tag_bt {

  Pool$DoubleTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$CDouble_bt();
  }
}
