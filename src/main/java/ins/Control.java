package ins;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A control object represents an abstraction of control flow
 * over basic blocks; process() builds its nested loop and split children.
 */
public abstract class Control {
    Control parent;
    protected final List<Block> order;
    protected final Map<Block,Control> children;

    public Control(Control parent) {
	order = new ArrayList<Block>();
	children = new HashMap<Block,Control>();
	this.parent = parent;
    }

    public Set<Merge> merges() {
	return parent().merges();
    }

    public void process_ins(Block target) {
	// Walks blocks in one straight line, stopping at this or any ancestor's exit.
	while (target != null && !isExit(target)) {
	    // A block may be entered as a child only once; reaching it again means the walk went
	    // wrong.
	    if (children.containsKey(target)) {
		throw new Error("zenme le! " + this + " " + target +
				" " + children.get(target));
	    }
	    if (this instanceof Loop &&
		((Loop) this).head() == target) {
		// Oops, already been here and found this block already
	    } else {
		boolean found = false;
		for (Block i : target.predecessors()) {
		    // A predecessor that target dominates is a back edge, so target heads a loop.
		    if (target.dominates(i)) {
			// We want to generate the loop before we get to the exit!
			Loop loop = new Loop(this, target);
			try {
			    loop.process();
			} catch (Error e) {
			    System.err.println(loop);
			    throw e;
			}
			children.put(target, loop);
			order.add(target);
			Block exit = loop.exit();
			// A null exit means the loop never leaves, so this walk ends.
			if (exit == null) {
			    return;
			}
			// An exit that dominates target leads back to a loop head, so this walk stops.
			if (exit.dominates(target)) {
			    // We've found a trail that leads to here from the back edge
			    return;
			}
			target = exit;
			found = true;
			break;
		    }
		}
		if (found) {
		    // Hack. Keep trying as long as we found something new
		    continue;
		}
	    }
	    Set<Block> successors = target.branches();
	    if (successors.size() == 0) {
		// We're at the end
		break;
	    } else if (successors.size() == 1) {
		for (Block i : successors) {
		    if (i.dominates(target)) {
			// We're on a back edge
			return;
		    } else if (isMerge(target, i)) {
			// We're about to merge
			notify_ins(findMerge(i));
			return;
		    }
		    target = i;
		    break;
		}
	    } else if (successors.size() > 2) {
		throw new Error("switches not yet supported");
	    } else {
		// We're about to split
		Split split = new Split(this, target);
		try {
		    split.process();
		} catch (Error e) {
		    System.err.println(split);
		    throw e;
		}
		children.put(target, split);
		order.add(target);
		// After the split, go on at its exit; null means no branch comes back together.
		Block exit = split.exit();
		if (exit == null) {
		    return;
		}
		if (exit.dominates(target)) {
		    // We've found a trail that leads to here from the back edge
		    return;
		}
		target = exit;
	    }
	}
    }

    public Merge findMerge(Block merge) {
	return parent().findMerge(merge);
    }

    public abstract Block exit();

    public Control parent() {
	return parent;
    }

    public void process() {
	process_ins(entrance());
    }

    public void print(PrintStream out) {
	out.println("parent=" + parent + " order=" + order + " children=" + children +
		    " exit=" + exit());
	for (Block i : order) {
	    out.println("*** " + children.get(i));
	    children.get(i).print(out);
	}
    }

    public abstract Block entrance();

    public Control child(Block i) {
	return children.get(i);
    }

    // True if another predecessor of joining reaches it along the same
    // kind of edge (forward or back) as now does
    public boolean isMerge(Block now, Block joining) {
	// Edges count by kind: if joining dominates now, this edge is a back edge.
	boolean isBack = joining.dominates(now);
	for (Block i : joining.predecessors()) {
	    if (now == i) {
		continue;
	    }
	    if (isBack == joining.dominates(i)) {
		return true;
	    }
	}
	return false;
    }

    public boolean isExit(Block target) {
	if (target == exit()) {
	    return true;
	} else if (parent() != null) {
	    // Exits from enclosing controls also end this walk.
	    return parent().isExit(target);
	} else {
	    return false;
	}
    }

    /**
     * Climbs to the root; a control with no parent drops the merge.
     */
    public void notify_ins(Merge what) {
	if (parent() != null) {
	    parent().notify_ins(what);
	}
    }
}
