/*
 * Abstract base for operations that activate pairs only with int and long.
 */
package ins;

public abstract class Arithmetic$Operation$Integral extends Arithmetic.Operation {
}
