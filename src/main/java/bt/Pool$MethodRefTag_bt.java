/*
 * Tag object for method references; registers by number and makes blank MethodRef entries for
 * readEntry.
 */
package bt;

class Pool$MethodRefTag_bt extends Pool$Entry$Tag_bt {

  Pool$MethodRefTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$MethodRef_bt();
  }
}
