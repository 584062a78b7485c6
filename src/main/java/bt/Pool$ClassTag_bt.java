/*
 * Tag object for class entries (CT_Class, number 7); it registers itself by number and makes blank
 * Class entries for readEntry to fill.
 */
package bt;

class Pool$ClassTag_bt extends Pool$Entry$Tag_bt {

  Pool$ClassTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$Class_bt();
  }
}
