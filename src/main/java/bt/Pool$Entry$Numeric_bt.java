/*
 * Base of the numeric entries: hashing, equality and printing go through the boxed constant(), so
 * Double and Float equality rules apply, e.g. NaN equals NaN while 0.0 and -0.0 differ.
 */
package bt;

class Pool$Entry$Numeric_bt extends Pool.Entry
  implements Pool$Entry$Preserve_bt {
  public int hashCode() {
    return super.hashCode() + constant().hashCode();
  }
  public boolean equals_bt(Pool.Entry o) {
    return super.equals_bt(o) && constant().equals(((Pool$Entry$Numeric_bt) o).constant());
  }
  public String toString() {
    return super.toString() + " " + constant();
  }
}
