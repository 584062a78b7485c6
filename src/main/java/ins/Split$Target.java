/*
 * Follows one branch of a Split from its target block and works out where that branch first joins
 * other flow. process starts the inherited walk at the target. Each merge reported through
 * notify_ins can narrow exit to a nearer merge. Merges at the parent's exit are ignored, and so
 * are merges whose block dominates the target.
 */
package ins;

public class Split$Target extends Control {
    
    final Block target;
    Block exit;

    public Split$Target(Split parent, Block target) {
        super(parent);
        this.target = target;
    }
    
    public void process() {
        process_ins(target);
    }
    
    
    public void notify_ins(Merge merge) {
        super.notify_ins(merge);
        // A merge at the parent's exit ends handling here, before it can become this branch's
        // exit.
        if (parent().isExit(merge.block()))
            return;
        
        // Raises Error if the recorded exit has since become an exit of the parent.
        if ( exit!=null && parent().isExit(exit) )
            throw new Error("WTF??? " + this + " " + exit + " " + merge);
        
        if (merge.block().dominates(target)) {
            // we won't record dominated merges
            return;
        }
        // exit keeps the merge that all other recorded merges post-dominate. Example: C is
        // reported first, then B, and C post-dominates B, so exit moves to B. Two blocks where
        // neither post-dominates the other raise Error.
        if (exit == null) {
            exit = merge.block();
        } else if (exit.postDominates(merge.block(), true)) {
            exit = merge.block();
        } else if (merge.block().postDominates(exit, true)) {
            ;
        }else {
            throw new Error(""+this + " " + exit + " " + merge);
        }
    }

    public String toString() {
        return "target-" + (parent().entrance()) + "-" + target;
    }
    
    public Block entrance() {
        return target;
    }

    public Block exit() {
        return exit;
    }

}
