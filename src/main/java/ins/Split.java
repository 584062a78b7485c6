/*
 * Structures a two-way branch. It keeps one Split$Target child for each branch of the head block,
 * plus an exit where the branches rejoin. process first finds the exit by searching forward from
 * the first branch. It then notifies or walks each target, and finally processes those targets'
 * exits that don't dominate the head. Exit searches are memoised per block in searched. notify_ins
 * collects the merges that both branches reach and passes on the ones the head doesn't dominate.
 */
package ins;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Split extends Control {

    final Set<Merge> merges = new HashSet<Merge>();
    Block exit;
    final Block head;
    
    /**
     * The inherited children and order are filled in branch order, so target(b) works for each
     * branch before process runs.
     */
    public Split(Control par, Block head) {
        super(par);
        this.head = head;
        for (Block b : this.head.branches()) {
            order.add(b);
            children.put(b, new Split$Target(this, b));
            
        }
    }
    
    // Searches from a for the block where the branches of the head meet
    // again; returns null if none is found.
    public Block findExit_ins(boolean dominated, Block a) {
        // each block is searched from once: the paths through a series of splits are too many
        // to walk one by one
        if (!dominated && searched.containsKey(a))
            return searched.get(a);
        Block exit = findExit0_ins(dominated, a);
        // Only undominated results are cached. A dominated search stops at a without following its
        // successors, so it can give a different answer for the same block.
        if (!dominated)
            searched.put(a, exit);
        return exit;
    }

    private final Map<Block, Block> searched = new HashMap<Block, Block>();

    private Block findExit0_ins(boolean dominated, Block a) {
        // Reaching the enclosing control's exit ends this search with no result.
        if (parent().isExit(a))
            return null;
        // A block that dominates the head lies before or above the split, so it can't be the place
        // where its branches rejoin.
        if (a.dominates(entrance()))
            return null;
        // a is the exit when it post-dominates every branch of the head
        Iterator<Block> branches = entrance().branches().iterator();
        // Starts false when the head has no branches, so such a head never yields an exit here.
        boolean postDominatesAll = branches.hasNext();
        while (postDominatesAll && branches.hasNext())
            postDominatesAll = a.postDominates(branches.next(), true);
        if (postDominatesAll)
            return a;
        Block e = null;
        // A dominated block's successors are not followed, which keeps the walk from going round a
        // loop again.
        if (!dominated) {
            for (Block b : a.branches()) {
                // A successor is searched as dominated when it dominates a, that is, when the edge
                // from a leads back to it.
                Block temp = findExit_ins(b.dominates(a), b);
                if (temp == null)
                    continue;
                // All successors that find an exit must agree on one block; two different answers
                // raise Error.
                if (e == null)
                    e = temp;
                else if (temp == e) {
                    ;
                } else
                    throw new Error("" + this + " " + e + " " + temp + " " + a + " " + b);
            }
        }
        // Stays null when a has no successors or none of them led to an exit.
        return e;
    }

    public Set<Merge> merges() {
        return merges;
    }

    public Split$Target target(Block b) {
        return (Split$Target) children.get(b);
    }

    
    public void process() {
        // Only two-way branches are handled, because the code below reads exactly two branches.
        if (head.branches().size() != 2)
            throw new Error("" + head + " " + head.branches());
        Iterator<Block> i = head.branches().iterator();
        Block b1 = i.next();
        Block b2 = i.next();
        // The exit is searched from the first branch only.
        exit = findExit_ins(b1.dominates(head), b1);
        // An exit equal to the head is rejected; the message adds the search result from the
        // second branch for comparison.
        if (exit == entrance())
            throw new Error("" + this + " " + b1.dominates(head) + " " + b1 + " " + findExit_ins(b2.dominates(head), b2));
        
        try{
	    	// A branch that goes straight into a merge is reported as that merge. A branch that
	    	// dominates the head is a back edge and is not walked. Any other branch is processed
	    	// from its target.
	    	if (isMerge(head,b1) )
	    	    target(b1).notify_ins(findMerge(b1));
		else if (! b1.dominates(head) )
		    target(b1).process();
	    }catch(Error e) {
	        System.err.println(target(b2));
	        throw e;
	    }
	    try{
		if (isMerge(head,b2) )
		    target(b2).notify_ins(findMerge(b2));
		else if ( ! b2.dominates(head) )
		    target(b2).process();
	    
	    }catch(Error e) {
	        System.err.println(target(b2));
	        throw e;
	    }
 
        try {
	    // After both branches are handled, their exits carry the walk on from this split, second
	    // branch first. Exits that dominate the head are left alone, and an exit of the enclosing
	    // control raises Error.
	    if (target(b2).exit() != null && ! target(b2).exit().dominates(entrance()) ) {
		if (isExit(target(b2).exit())) throw new Error();
	        process_ins(target(b2).exit());
	    }
            // Skipped when both branches share one exit, so that block is not processed twice.
            if (target(b1).exit() != null && target(b1).exit() != target(b2).exit()
                    && ! target(b1).exit().dominates(entrance())) {
                if (isExit(target(b1).exit())) throw new Error();
                process_ins(target(b1).exit());
            }
        }catch(Error e) {
            System.err.println("split " + this + " " + this.exit());
            throw e;
        }
    }

    public void print(PrintStream out) {
        out.println("merges=" + merges);
        super.print(out);
    }

    public Block entrance() {
        return head;
    }
    
    public Block exit() {
        return exit;
    }
    
    public String toString() {
        return "split-" + entrance();
    }
    
    public void notify_ins(Merge m) {
        // the merge is recorded only when both branches reach it
        Iterator<Block> i = head.branches().iterator();
        Block b1 = i.next();
        Block b2 = i.next();
        // The merge is recorded before the dominance test, so a merge inside the split is still
        // listed here even though it goes no further.
        if ( b1.reaches(m.block(), false) && b2.reaches(m.block(),false)  ){
            merges().add(m);
            m.splits().add(this);
        }
        if (entrance().dominates(m.block()))
            // we won't acknowledge dominated merges, we'll just ignore
            // 'em
            return;
        super.notify_ins(m);
    }
}
