/*
 * Abstract flag base that requires parentA, the parent returned untyped as Advancing.
 */
package flag;

public abstract class Advancing_meta extends Flag implements Constants, Constants_meta {
	public Advancing_meta() {}

	public abstract Advancing parentA();
}
