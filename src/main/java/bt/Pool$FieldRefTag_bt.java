/*
 * Tag object for field references; registers by number and makes blank FieldRef entries for
 * readEntry.
 */
package bt;

class Pool$FieldRefTag_bt extends Pool$Entry$Tag_bt {

  Pool$FieldRefTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$FieldRef_bt();
  }
}
