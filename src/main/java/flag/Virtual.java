/*
 * Virtual-dispatch flags; parse returns ABSTRACT or FINAL for the first bit set, testing ABSTRACT
 * first, and otherwise returns CONCRETE.
 */
package flag;

public class Virtual extends Virtual_meta {
	public Virtual(Virtual parent) {
		super(parent);
	}
	
	public static Virtual parse(int jvmcode) {
		Virtual[] all = {ABSTRACT, FINAL};
		for(int i = 0; i < all.length; i++)
			if((jvmcode & all[i].jvmcode()) != 0) return all[i];
		return CONCRETE;
	}
	
	public int jvmcode() {
		return 0;
	}
}
