/*
 * Virtual flag that keeps the inherited jvmcode 0 and empty source text.
 */
package flag;

public class Concrete extends Concrete_meta {
	public Concrete() {}
}
