/*
 * Abstract base for operations that activate pairs with int, long, float and double.
 */
package ins;

public abstract class Arithmetic$Operation$General extends Arithmetic.Operation {
}
