/*
 * Adds two ints statelessly; an overflowing sum wraps around silently.
 */
package calc;

public class Calc {
  public Calc() {
  }

  public int add(int a, int b) {
    return a + b;
  }
}
