/*
 * Concrete ConstantValue attribute type; all behaviour comes from ConstantValue_bt.
 */
package bt;

public class ConstantValue extends ConstantValue_bt {
}
