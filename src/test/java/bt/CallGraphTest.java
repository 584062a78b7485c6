package bt;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import shape.Key;

public class CallGraphTest {

	// the calls of the member named name, as "Class.method"
	private static List<String> calls(plf.Class c, String name) {
		for (Key k : c.body().methods().keySet()) {
			if (k.toString().contains(" " + name + "(")) {
				List<String> ret = new ArrayList<String>();
				for (MethodRef r : new CallGraph().calls(c.newType(), k)) {
					ret.add(r.clazz().javaSource() + "." + r.member().nameType().name());
				}
				return ret;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void theMethodsThatTheCodeOfAMemberCalls() throws Exception {
		plf.Class c = CodeTest.load(CodeTest.compile("dcalls", "Calls", "package dcalls;\n"
			+ "public abstract class Calls {\n"
			+ "  abstract int f();\n"
			+ "  static String greet(String n) {\n"
			+ "    StringBuilder b = new StringBuilder(); b.append(n).append(n); return b.toString();\n"
			+ "  }\n"
			+ "  int g(int k) { return k > 0 ? f() : Math.max(k, 2) + (\"\" + f()).length(); }\n"
			+ "}\n"), "dcalls", "Calls");
		// each method once, in the order of the code; a constructor has no name (null)
		assertEquals("[java.lang.StringBuilder.null, java.lang.StringBuilder.append, java.lang.StringBuilder.toString]",
			calls(c, "greet").toString());
		// along every branch, leaving out the call site of the string concatenation
		assertEquals("[dcalls.Calls.f, java.lang.Math.max, java.lang.String.length]", calls(c, "g").toString());
		// no code, no calls
		assertEquals(0, calls(c, "f").size());
	}
}
