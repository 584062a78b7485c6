/*
 * Tag object for floats; registers by number and makes blank CFloat entries for readEntry.
 */
package bt;

class Pool$FloatTag_bt extends Pool$Entry$Tag_bt {

  Pool$FloatTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$CFloat_bt();
  }
}
