/*
 * Base of Concrete: a Virtual whose parent is ABSTRACT, so it isa ABSTRACT.
 */
package flag;

public class Concrete_meta extends Virtual {
	public Concrete_meta() {
		super(ABSTRACT);
	}
}
