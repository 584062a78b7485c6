/*
 * Holds a block together with a mutable set of Split objects, which callers fill through splits().
 */
package ins;

import java.util.HashSet;
import java.util.Set;

public class Merge
{
	final Set<Split> splits;
	final Block block;

	public Merge(Block b) {
		this.splits = new HashSet<Split>();
		this.block = b;
	}

	public Set<Split> splits() {
		return this.splits;
	}

	public String toString() {
		return "merge-" + this.block().toString();
	}
	
	public Block block() {
		return this.block;
	}
}
