/*
 * Concrete Exceptions attribute type; all behaviour comes from Exceptions_bt.
 */
package bt;

public class Exceptions extends Exceptions_bt {
}
