package ins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * How the data-flow analysis joins the states of the paths that meet at a block.
 */
public class ValueTest {

	private static Value i (int i) {
		Instruction c = new Constant$Immediate(TypeInfo.INT, i);
		c.setPC(i);
		return c;
	}

	private static Block to (Block succ, int pc) {
		Block b = new Block(pc);
		b.setBranch_ins(new Goto().setTarget(succ));
		return b;
	}

	private static Machine state (Value... values) {
		Machine m = new Machine(null);
		m.locals.addAll(Arrays.asList(values));
		return m;
	}

	@Test
	public void valuesThatDifferMeetInAPhiOfTheMergedType () {
		Block s = new Block(3);
		Block p1 = to(s, 1), p2 = to(s, 2);
		Value a = i(1), b = i(2), l = new Constant$Immediate(TypeInfo.LONG, 1);
		Machine m1 = state(a, a, l, Value.SECOND, Value.ERROR);
		m1.stack.add(a);
		Machine m2 = state(a, b, b, b, b);
		m2.stack.add(new Constant$Immediate(TypeInfo.REFERENCE, 0));
		// the first state is taken as it is
		assertTrue(m1.mergeInto(p1, s));
		assertEquals(m1.locals, s.locals);
		// a stack of another depth cannot meet
		try {
			m2.mergeInto(p2, s);
			throw new AssertionError();
		} catch (Error e) {
		}
		s.clearDFAState();
		m1.mergeInto(p1, s);
		m2.stack.set(0, b);
		assertTrue(m2.mergeInto(p2, s));
		// the same value stays; different ints meet in a phi; long and int, a second slot and
		// an int, or an error and anything give an unusable local
		assertSame(a, s.locals.get(0));
		Value$Phi phi = (Value$Phi)s.locals.get(1);
		assertSame(s, phi.block);
		assertEquals(Arrays.asList(a, b), phi.inputs());
		assertSame(Constants.INT, phi.type(null));
		assertEquals("b3.phi1 = phi(v1, v2)", phi.toString());
		assertSame(Value.ERROR, s.locals.get(2));
		assertSame(Value.ERROR, s.locals.get(3));
		assertSame(Value.ERROR, s.locals.get(4));
		assertTrue(s.stack.get(0) instanceof Value$Phi);
		assertEquals(Arrays.asList(s.stack.get(0), s.locals.get(1)), s.phis);
		// nothing new: the fixed point
		assertFalse(m2.mergeInto(p2, s));
		assertFalse(m1.mergeInto(p1, s));
		// over an edge a new value replaces the old; once all edges agree the phi goes
		m2.locals.set(1, a);
		assertTrue(m2.mergeInto(p2, s));
		assertSame(a, s.locals.get(1));
		assertEquals(1, s.phis.size());
	}

	@Test
	public void aBlockReachedFromOneEdgeTakesTheNewStateAndAHandlerCollectsAll () {
		Block s = new Block(2);
		Block p = to(s, 1);
		Value a = i(1), b = i(2);
		state(a).mergeInto(p, s);
		assertTrue(state(b).mergeInto(p, s));
		assertSame(b, s.locals.get(0));
		assertTrue(s.phis.isEmpty());
		// a handler is no branch target: the states of the points of one block add up
		Block h = new Block(4), t = new Block(5);
		state(a).mergeInto(t, h);
		assertTrue(state(b).mergeInto(t, h));
		assertEquals(Arrays.asList(a, b), ((Value$Phi)h.locals.get(0)).inputs());
		// null meets a reference as that reference, whichever comes first
		Value n = new Constant$Immediate(TypeInfo.REFERENCE, 0);
		Value r = new Array$New().setElement((type.Primitive)Constants.INT);
		assertSame(type.Ref.ANY, n.type(null));
		// a rewrite of the code that maps other instructions leaves null as it is
		Replace other = new Replace();
		other.map((Instruction) a, (Instruction) b);
		assertSame(n, ((Instruction) n).replace(other));
		Block h2 = new Block(6), h3 = new Block(7);
		state(n).mergeInto(t, h2);
		state(r).mergeInto(t, h2);
		state(r).mergeInto(t, h3);
		state(n).mergeInto(t, h3);
		assertEquals("int[]", h2.locals.get(0).type(null).javaSource());
		assertEquals("int[]", h3.locals.get(0).type(null).javaSource());
	}
}
