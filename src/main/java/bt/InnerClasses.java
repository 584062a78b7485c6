/*
 * Concrete InnerClasses attribute type; all behaviour comes from InnerClasses_bt.
 */
package bt;

public class InnerClasses extends InnerClasses_bt
{
}
