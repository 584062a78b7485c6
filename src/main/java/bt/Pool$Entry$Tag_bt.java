/*
 * Base of the tag singletons: each registers itself by number in the shared tags map that
 * readEntry consults.
 */
package bt;

public abstract class Pool$Entry$Tag_bt {
  final int tag;

  Pool$Entry$Tag_bt(int tag) {
    this.tag = tag;
    Pool$Entry_bt.tags.put(new Integer(this.tag), this);
  }

  public abstract Pool.Entry newEntry_bt();

  int tag_bt() {
    return tag;
  }
}
