/*
 * Read-only set view over the keys of a class member map, filtered by a selector so that only keys
 * whose member the selector accepts are visible. Lookups and iteration read the live map on every
 * call. Add and remove always throw, and size works only with the accept-all selector, because
 * counting filtered keys would need a full scan.
 */
package shape;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

class ClassMemberSet extends AbstractSet {

  private final Class_meta owner;

  private final Selector selector;

  private final Map map;

  ClassMemberSet(Class_meta owner, Map map, Selector selector) {
    this.owner = owner;
    this.map = map;
    this.selector = selector;
  }

  public boolean contains(Object o) {
    return contains_meta((Key) o);
  }

  public int size() {
    // With any selector other than accept-all, the filtered count is unknown without iterating, so
    // size refuses.
    if (selector == Selector_meta.ACCEPT_ALL)
      return map.size();
    else
      throw new UnsupportedOperationException();
  }

  public boolean remove(Object o) {
    return remove_meta((Key) o);
  }

  public boolean add(Object o) {
    return add_meta((Key) o);
  }

  public boolean add_meta(Key key) {
    throw new UnsupportedOperationException();
  }

  public boolean remove_meta(Key key) {
    throw new UnsupportedOperationException();
  }

  public Iterator<Key> iterator() {
    // Iterates the live key set; the anonymous iterator fetches the next accepted key in advance,
    // so hasNext is just a null check.
    final Iterator iter = map.keySet().iterator();
    return new Iterator() {

      Key next;
      {
        // This instance initializer loads the first accepted key, so hasNext is correct before
        // next is first called.
        forward();
      }

      public Key next() {
        Key result = next;
        forward();
        return result;
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }

      public boolean hasNext() {
        return next != null;
      }

      // skips keys whose members the selector rejects
      private void forward() {
        while (true) {
          if (!iter.hasNext()) {
            next = null;
            return;
          }
          next = (Key) iter.next();
          Member member = (Member) map.get(next);
          if (selector.accept(member))
            return;
        }
      }
    };
  }

  /**
   * Returns false both for keys that are absent and for keys whose member the selector rejects.
   */
  public boolean contains_meta(Key key) {
    if (!map.containsKey(key))
      return false;
    Member m = (Member) map.get(key);
    if (!selector.accept(m))
      return false;
    return true;
  }

  /**
   * The cast fails unless the caller passes a Key[] array. The keys are counted by iterating, as
   * size() is refused for most selectors.
   */
  public Object[] toArray(Object[] a) {
    java.util.List<Key> keys = new java.util.ArrayList<Key>();
    for (Iterator<Key> i = iterator(); i.hasNext();) keys.add(i.next());
    return keys.toArray((Key[]) a);
  }
}
