/*
 * Public pool type extending Pool_bt; its nested Entry adds nothing and is the type the entry
 * classes extend and return.
 */
package bt;

public class Pool extends Pool_bt {
  public static class Entry extends Pool$Entry_bt {
  }
}
