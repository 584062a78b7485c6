/*
 * Interface method reference entry; it acts as MethodRef except for its tag, which MethodRef's
 * rebinding check compares.
 */
package bt;

class Pool$Entry$InterfaceRef_bt extends Pool$Entry$MethodRef_bt
{
  public Pool$Entry$Tag_bt tag_bt() {
    return CT_InterfaceRef;
  }
}
