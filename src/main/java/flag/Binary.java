/*
 * Plain flag base with no parent chain, extended by independent modifiers.
 */
package flag;

public class Binary extends Binary_meta {
	public Binary() {}
}
