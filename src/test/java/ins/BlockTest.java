/*
 * Builds a seven-block loop and checks its graph. Entry goes to the header; the header exits or
 * enters the body; the body either goes through a to the latch and back, or throws in b. JUnit
 * makes a new instance for each test, so the edges changed by one test do not reach another.
 */
package ins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * The control flow graph of blocks: edges, dominators, post-dominance, reach and the control
 * tree, on a loop whose body either goes round or throws.
 */
public class BlockTest {

	private final Block e = new Block(0), h = new Block(1), body = new Block(2), a = new Block(3),
		b = new Block(4), latch = new Block(5), exit = new Block(6);
	private final bt.Code code = new bt.Code();

	public BlockTest () {
		e.setBranch_ins(new Goto().setTarget(h));
		h.setBranch_ins(((Condition)new Condition$Zero(Condition.GE).setTarget(exit)).setDefault(body));
		body.setBranch_ins(((Condition)new Condition$Zero(Condition.EQ).setTarget(b)).setDefault(a));
		a.setBranch_ins(new Goto().setTarget(latch));
		b.setBranch_ins(new Throw());
		latch.setBranch_ins(new Goto().setTarget(h));
		exit.setBranch_ins(new Return(TypeInfo.VOID));
		// The list order matches the indexes of the idom array below.
		code.blocks = new ArrayList<Block>(Arrays.asList(e, h, body, a, b, latch, exit));
	}

	@Test
	public void edgesFollowTheBranches () {
		assertEquals(Arrays.asList(exit, body), new ArrayList<Block>(h.branches()));
		assertTrue(b.branches().isEmpty());
		assertEquals(new HashSet<Block>(Arrays.asList(e, latch)), h.predecessors());
		// a new branch moves the edges
		e.setBranch_ins(new Goto().setTarget(exit));
		assertEquals(new HashSet<Block>(Arrays.asList(latch)), h.predecessors());
		assertEquals(new HashSet<Block>(Arrays.asList(h, e)), exit.predecessors());
	}

	@Test
	public void dominatorsPostDominanceAndReach () {
		code.setDominators();
		// The latch's immediate dominator is a, not body, because b throws and never reaches the
		// latch.
		Block[] idom = { null, e, h, body, body, a, h };
		for (int i = 0; i < idom.length; i++) {
			assertSame(code.blocks.get(i).toString(), idom[i], code.blocks.get(i).dominator());
		}
		assertTrue(e.dominates(e));
		assertTrue(h.dominates(latch));
		assertFalse(b.dominates(latch));
		assertFalse(latch.dominates(h));
		// strictly a path that throws counts as a way out too
		assertTrue(latch.postDominates(latch, true));
		assertTrue(latch.postDominates(a, true));
		assertFalse(latch.postDominates(body, true));
		assertTrue(latch.postDominates(body, false));
		assertFalse(exit.postDominates(e, true));
		assertTrue(exit.postDominates(e, false));
		assertFalse(a.postDominates(h, false));
		// strictly only the block itself and its successors are reached
		assertTrue(latch.reaches(h, false));
		assertTrue(latch.reaches(latch, true));
		assertTrue(body.reaches(a, true));
		assertFalse(body.reaches(latch, true));
		assertTrue(body.reaches(exit, false));
		assertFalse(exit.reaches(h, false));
	}

	@Test
	public void theLoopIsFoundWithItsExit () {
		code.setDominators();
		code.doControlFlow();
		// The control tree is only built after setDominators has run.
		Control loop = code.head().child(h);
		assertTrue(loop instanceof Loop);
		assertSame(exit, loop.exit());
		Control split = loop.child(h);
		assertTrue(split instanceof Split);
		// The split's order follows the branch order: the target comes first, then the default.
		assertEquals(Arrays.asList(exit, body), split.order);
	}
}
