/*
 * Tag object for integers; registers by number and makes blank CInteger entries for readEntry.
 */
package bt;

class Pool$IntegerTag_bt extends Pool$Entry$Tag_bt {

  Pool$IntegerTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$CInteger_bt();
  }
}
