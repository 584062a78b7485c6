/*
 * Access levels as flags; parse picks the first of PRIVATE, PUBLIC, PROTECTED whose bit is set,
 * else PACKAGE.
 */
package flag;

public class Access extends Access_meta {
	public Access(Access parent) {
		super(parent);
	}
	
	public static Access parse(int jvmcode) {
		Access[] all = {PRIVATE, PUBLIC, PROTECTED};
		for(int i = 0; i < all.length; i++)
			if((jvmcode & all[i].jvmcode()) != 0) return all[i];
		return PACKAGE;
	}
	public int jvmcode() {
		return 0;
	}
}
