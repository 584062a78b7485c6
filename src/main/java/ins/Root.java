/*
 * Top of the control tree: it has no parent and no exit, and both source_ins and entrance give the
 * start block. It also owns the Merge objects, keyed by block. findMerge creates a Merge the first
 * time a block is asked for and returns that same object on every later call, so all controls
 * share one Merge per block.
 */
package ins;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Root extends Control {
    final Block start;
    final Map<Block, Merge> merges = new HashMap<Block, Merge>();
    
    public Root(Block start) {
        super(null);
        this.start=start;
    }

    public Block source_ins() {
        return this.start;
    }
    
    public Set<Merge> merges() {
        // Returns a fresh copy, so callers can add to it or remove from it without touching the
        // map.
        return new HashSet<Merge>(merges.values());
    }
    
    public String toString() {
        return "root";
    }

    public Block entrance() {
        return start;
    }

    public Merge findMerge(Block b) {
        if (merges.containsKey(b))
            return merges.get(b);
        Merge m = new Merge(b);
        merges.put(b,m);
        return m;
    }
    public Block exit() { return null; }
}
