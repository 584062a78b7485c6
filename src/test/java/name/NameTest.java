/*
 * Unit tests for the name package: class and package names parse from dotted text and print in
 * class-file form, with $ for nesting, and in source form, and a Replace map rewrites packages,
 * classes, members and bracketed variables. Each test builds names from strings, then checks
 * printed forms, equality, hash codes, and that bad input throws Error. The third test fills one
 * Replace step by step, so each later check also runs under every mapping made before it.
 */
package name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class NameTest {

	@Test
	public void classNamesParseAndPrintAsTheClassFileAndSourceSidesUseThem() {
		// The dotted text splits at its last dot, giving package a.b and base C.
		Class c = new Class("a.b.C");
		assertEquals("a.b", c.pkg().javaSource());
		assertEquals("C", c.base().toString());
		assertEquals("a.b.C", c.toString());
		// setOuter nests Inner in a.b.Outer, and Inner takes the outer's package, so toString
		// joins the names with $ while javaSource joins them with a dot.
		Class inner = new Class("Inner").setOuter(new Class("a.b.Outer"));
		assertEquals("a.b.Outer$Inner", inner.toString());
		assertEquals("a.b.Outer.Inner", inner.javaSource());
		assertEquals("Outer$Inner", inner.nopkg().toString());
		assertEquals("a.b", inner.pkg().javaSource());
		// Names compare by value: two separately built inner names are equal and hash alike, while
		// a different outer package or a missing package makes them unequal.
		assertEquals(inner, new Class("Inner").setOuter(new Class("a.b.Outer")));
		assertEquals(inner.hashCode(), new Class("Inner").setOuter(new Class("a.b.Outer")).hashCode());
		assertFalse(inner.equals(new Class("Inner").setOuter(new Class("a.c.Outer"))));
		assertFalse(new Class("a.b.C").equals(new Class("C")));
		// setPackage on an unqualified name gives the same name as parsing the dotted form.
		assertEquals(new Class("x.C"), new Class("C").setPackage(new Package("x")));
		try {
			// setBase rejects square brackets by throwing Error, so the test catches it and goes
			// on.
			new Class("C").setBase("B[x]");
			fail("brackets are reserved for variables");
		} catch (Error expected) {
		}
	}

	@Test
	public void packagesAreChainsOfOuterPackages() {
		// Package a.b.c is a chain: its outer is a.b, whose outer is a.
		Package p = new Package("a.b.c");
		assertEquals("a.b.c", p.toString());
		assertEquals("a.b", p.outer().javaSource());
		assertTrue(p.isOuter(new Package("a.b")));
		assertFalse(new Package("a.b").isOuter(p));
		// replaceOuter swaps the prefix a.b for x.y and keeps the last segment c.
		assertEquals("x.y.c", p.replaceOuter(new Package("a.b"), new Package("x.y")).toString());
		// When the given prefix is not an outer of p, the very same instance comes back.
		assertSame(p, p.replaceOuter(new Package("q"), new Package("r")));
		// Parsing relative to the anonymous package gives a package equal to one built directly.
		assertEquals(p, Package.ANONYMOUS.parse("a.b.c"));
	}

	@Test
	public void replaceMapsPackagesClassesMembersAndVariables() {
		Replace r = new Replace();
		r.map(new Package("a.b"), new Package("c"));
		// With a.b mapped to c, a.b.C becomes c.C.
		assertEquals("c.C", new Class("a.b.C").replace(r).toString());
		assertEquals("c.O$I", new Class("I").setOuter(new Class("a.b.O")).replace(r).toString());
		// d.D, whose package is not mapped, is unchanged.
		assertEquals("d.D", new Class("d.D").replace(r).toString());

		// a class is mapped from a qualified name to a base name; it keeps the new package
		r.map(new Class("a.b.C"), new Class("K"));
		assertEquals("K", new Class("a.b.C").replace(r).toString());
		try {
			// Mapping an unqualified class name throws Error.
			r.map(new Class("C"), new Class("K"));
			fail("only qualified names may be mapped");
		} catch (Error expected) {
		}

		// members are keyed by the class after replacement
		Member m = new Member("m");
		r.map(new Class("c.D"), m, new Member("m_1"));
		// a.b.D becomes c.D under the package mapping, so the member entry for c.D applies and m
		// turns into m_1; under e.D no entry matches and m itself is returned.
		assertEquals("m_1", m.replace(new Class("a.b.D"), r).toString());
		assertSame(m, m.replace(new Class("e.D"), r));

		// a variable in a name expands inside the text around it
		Variable x = new Variable("x");
		// setVariable and setEnd build a name with the text get, the variable x and the text
		// Value, and printing puts the variable's own name in its place.
		Member get = (Member) new Member("get").setVariable(x).setEnd("Value");
		assertEquals("getxValue", get.toString());
		// Mapping x to an expansion with text Size, no further variable and an empty tail splices
		// Size between get and Value, and the result is a new Member.
		r.map(x, new Expanded("Size", Variable.NULL, ""));
		Member replaced = get.replace(new Class("e.D"), r);
		assertEquals("getSizeValue", replaced.toString());
		assertNotSame(get, replaced);
		// an expansion with no variable left gives its text, as the parser reads names
		assertEquals("getValue", new Expanded("get", Variable.NULL, "Value").extract());
		try {
			// extract throws Error while a variable remains in the expansion.
			new Expanded("get", x, "Value").extract();
			fail("a variable is left");
		} catch (Error expected) {
		}

		// a copy of the map is independent of the original
		Replace copy = new Replace(r);
		copy.map(new Class("c.D"), new Member("n"), new Member("n_1"));
		// The n entry exists only in the copy, so the original map leaves n unchanged while the
		// copy renames it to n_1.
		assertEquals("n", new Member("n").replace(new Class("a.b.D"), r).toString());
		assertEquals("n_1", new Member("n").replace(new Class("a.b.D"), copy).toString());
	}
}
