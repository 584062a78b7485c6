package ins;

import java.util.Iterator;

/**
 * The instruction that ends a block; every block ends in exactly one.
 */
public abstract class Branch extends Instruction {

	/**
	 * The blocks control may go to next, or null when they are not known statically (ret).
	 */
	public abstract Iterator<Block> targets ();
}
