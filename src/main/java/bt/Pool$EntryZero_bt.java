/*
 * Tagless entry that acts as the empty entry but prints as ENTRY-ZERO.
 */
package bt;

class Pool$EntryZero_bt extends Pool$Entry$Empty_bt {
  public String toString() {
    return "ENTRY-ZERO";
  }
}
