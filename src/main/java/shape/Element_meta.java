/*
 * Root of the element hierarchy. By default, replace returns the receiver and matches accepts
 * anything, while hashing and equality throw so that comparison must go through matches.
 */
package shape;

public class Element_meta implements Cloneable {

  public int hashCode() {
    throw new Error("should not be hashed: " + this);
  }

  public Element replace(type.Replace rep) {
    return (Element) this;
  }

  public boolean matches(Element obj) {
    return true;
  }

  public boolean equals(Object obj) {
    throw new Error("should not be equaled: " + this + " " + obj);
  }

  public Element copy() {
    try {
      // Shallow: the copy's fields refer to the same objects as the original's.
      return (Element) clone();
    } catch (Throwable e) {
      e.printStackTrace();
      throw new Error("" + e);
    }
  }
}
