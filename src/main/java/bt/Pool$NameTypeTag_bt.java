/*
 * Tag object for name-and-type entries; registers by number and makes blank NameType entries.
 */
package bt;

class Pool$NameTypeTag_bt extends Pool$Entry$Tag_bt {

  Pool$NameTypeTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$NameType_bt();
  }
}
