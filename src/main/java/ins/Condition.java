/*
 * Base for conditional branches, holding a Test and a default block besides the inherited target.
 * read fills the default with the block right after the instruction, and write fails unless the
 * default still starts there. Changes go through setDefault, which returns a copy and leaves the
 * receiver as it was. activate registers the zero and int-compare forms for all six tests, and the
 * reference-compare and null forms for EQ and NE only.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

import shape.Key;

/**
 * The category here is very inclusive.
 * For the moment, comparisons between numbers and references
 * are also in here.
 */
class Condition extends Goto {
    /**
     * Block reached when the test fails; part of equality and hashing.
     */
    protected Block defaultTarget;

    public abstract static class Test {
	public abstract String mnemonic();
	public abstract int opcodeOffset();
    }
    public static final Condition$Test$Equal EQ = new Condition$Test$Equal();
    public static final Condition$Test$NotEqual NE = new Condition$Test$NotEqual();
    public static final Condition$Test$GreaterThan GT = new Condition$Test$GreaterThan();
    public static final Condition$Test$GreaterEqual GE = new Condition$Test$GreaterEqual();
    public static final Condition$Test$LessEqual LE = new Condition$Test$LessEqual();
    public static final Condition$Test$LessThan LT = new Condition$Test$LessThan();

    public Condition(Test test) {
	this.test = test;
    }

    final Test test;

    public Block defaultTarget() {
	return defaultTarget;
    }

    public Test test() {
	return test;
    }

    protected int size() {
	return 3;
    }

    public void write(int pc, DataOutputStream os,
		      plf.Class cls, Key code)
	throws IOException {
	super.write(pc, os, cls, code);
	// A conditional branch can only fall through, so the default block must begin right after its
	// three bytes; any other layout throws.
	if (pc + size() != defaultTarget().getPC()) {
	    throw new Error("not supported");
	}
    }

    /**
     * Yields the branch target first, then the default block; hasNext turns false after two, and a
     * third next() throws.
     */
    public Iterator<Block> targets() {
	return new Iterator<Block>() {
	    int n;
	    public void remove() {
		throw new Error();
	    }

	    public Block next() {
		n++;
		if (n == 1) {
		    return target;
		} else if (n == 2) {
		    return defaultTarget;
		} else {
		    throw new Error();
		}
	    }

	    public boolean hasNext() {
		return n < 2;
	    }
	};
    }

    static void activate() {
	Test[] tests = { GT, NE, GE, LE, LT, EQ };
	for (int i = 0; i < tests.length; i++) {
	    new Condition$Zero(tests[i]).put00_ins();
	    new Condition$Compare(tests[i], TypeInfo.INT).put00_ins();
	}
	Test[] tests_ref = { EQ, NE };
	for (int i = 0; i < tests_ref.length; i++) {
	    new Condition$Compare(tests_ref[i], TypeInfo.REFERENCE).put00_ins();
	    new Condition$Null(tests_ref[i]).put00_ins();
	}
    }

    /**
     * Does nothing, so subclasses that call super.execute get no stack effect from here and pop
     * their own operands.
     */
    public void execute(Machine m) {
    }

    public boolean baseEquals(Instruction o) {
	return super.baseEquals(o) &&
	    ((Condition) o).defaultTarget == defaultTarget;
    }

    public Instruction read(int pc,
			    DataInputStream is,
			    plf.Class cls,
			    Key code)
	throws IOException {
	// Finds this method's code by key and sets as default the block at pc + 3, the byte after this
	// instruction.
	return ((Condition) super.read(pc, is, cls, code))
	    .setDefault(cls.body().methods().get(code).code().findTarget_ins(pc + size()));
    }
    public int baseHashCode() {
	// A null default adds 0 to the hash.
	return super.baseHashCode() +
	    (defaultTarget == null ? 0 : defaultTarget.hashCode());
    }

    public String toString() {
	return super.toString() + " else " + defaultTarget();
    }

    /**
     * Sets the default on a copy, so the receiver keeps its old default.
     */
    public Condition setDefault(Block target) {
	Condition ret = (Condition) copy();
	ret.defaultTarget = target;
	return ret;
    }
}
