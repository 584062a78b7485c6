/*
 * Empty base of Binary, adding nothing to Flag beyond a constructor.
 */
package flag;

public class Binary_meta extends Flag {
	public Binary_meta() {}
}
