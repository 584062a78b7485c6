/*
 * Base for three-byte instructions that name a class member.
 */
package ins;

import bt.MemberRef;

public abstract class Ref extends Instruction implements Instruction$Imperative, Cloneable
{
	protected int size() {
		return 3;
	}
	
	public abstract MemberRef member();
}
