/*
 * Tag object for interface method references; registers by number and makes blank InterfaceRef
 * entries.
 */
package bt;

class Pool$InterfaceRefTag_bt extends Pool$Entry$Tag_bt {

  Pool$InterfaceRefTag_bt(int tag) {
    
    super(tag);
  }

  public Pool.Entry newEntry_bt() {
    
    return new Pool$Entry$InterfaceRef_bt();
  }
}
