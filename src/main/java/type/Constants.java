/*
 * Shared single instances of the error and jal sentinel types.
 */
package type;

public interface Constants extends Constants_bt {
        Type ERROR = new Constants$Error_ins();
        Type JAL = new Constants$Jal_ins();
}
