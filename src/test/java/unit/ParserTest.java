/*
 * Writes signature and unit text into a temporary directory, loads it through a fresh
 * FileEnvironment whose errors go to a byte buffer, and inspects the resulting objects. Checked
 * are lexemes, generics and bounds, packages, classes with their members rendered as Java source,
 * package and generic bindings, extended exports, opens, and compound locals with their linkage.
 * One test compiles small atom sources with javac, builds a compound of three atoms and runs it.
 * The last test feeds each bad text through a new environment and looks for the expected message
 * fragment.
 */
package unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Test;

import loc.Local;

/**
 * Signatures, atoms and compounds read from text through Parser_parser and resolved by
 * Environment.findUnit/findSignature (over files, by FileEnvironment).
 */
public class ParserTest {
	/**
	 * Temporary directory holding the .sig and .unit files an environment reads.
	 */
	private File dir;
	/**
	 * Replaced by each call to env(), so it only ever holds the errors of the latest environment.
	 */
	private ByteArrayOutputStream bytes;

	/** Every kind of declaration of a signature. */
	private static final String BASE = """
		signature Base = {
		  name x;
		  lexeme y;
		  generic E : Number, F;
		  package p;
		  class Holder[x] {
		    Holder[x](E e);
		    E get[x]();
		    void set[x](E e) throws Exception;
		    p.List first(p.List[] items, int n)[];
		    static int count();
		    protected final String tag;
		    abstract class [y]Inner { [y]Inner(); }
		  }
		  interface Named extends Comparable {
		    String name();
		    boolean B true;
		    int N = 0x10;
		    int M = -3;
		  }
		}
		""";
	/** A labelled and an anonymous super signature, their bindings, and classes on top. */
	private static final String SUB = """
		signature Sub = b : Base + ListSig + {
		  package p;
		  [x] = Value;
		  [y] = "";
		  bind generic Integer to b @ E;
		  bind generic Object to * @ F;
		  class Extra extends HolderValue implements Runnable, Named {
		    Extra(int n);
		    HolderValue self(HolderValue[][] all);
		  }
		}
		""";

	@Before
	public void files() throws IOException {
		// Every test starts from the same five signatures; tests add their own .unit files.
		dir = Files.createTempDirectory("parser").toFile();
		write("Base.sig", BASE);
		write("Sub.sig", SUB);
		write("ListSig.sig", "signature ListSig = {\n  class List { List(); }\n}\n");
		write("GenSig.sig", "signature GenSig = {\n  generic E;\n  class List { void add(E e); E get(int i); }\n}\n");
		// Ext's copy returns p.List, so Ext has a package parameter p that users must bind.
		write("Ext.sig", "signature Ext = {\n  package p;\n  class List { List(); int size(); p.List copy(); }\n}\n");
	}

	private void write(String file, String text) throws IOException {
		// Overwrites any earlier file of the same name, which the failure test relies on for
		// A.unit.
		Files.writeString(new File(dir, file).toPath(), text);
	}

	/** A fresh environment (failing is for good) whose errors go to bytes. */
	private FileEnvironment env() {
		// A new buffer per environment keeps messages from an earlier environment out of later
		// assertions.
		bytes = new ByteArrayOutputStream();
		return new FileEnvironment(dir, new PrintStream(bytes, true));
	}

	/** The members of the class in Java form, sorted; constructors are named "new". */
	private static Set<String> members(Class c) {
		// The shape holds methods, fields and constructors under keys; each is rendered through
		// its actual member.
		shape.Type t = c.newType().shape();
		Set<String> result = new TreeSet<String>();
		// Inits are rendered under the name "new" and the rest under their own names; the TreeSet
		// makes comparisons independent of declaration order.
		for (shape.Key k : t.methods()) result.add(t.actualMethod(k).javaSource(null));
		for (shape.Key k : t.fields()) result.add(t.actualField(k).javaSource(null));
		for (shape.Key k : t.inits()) result.add(t.actualInit(k).javaSource("new"));
		return result;
	}

	private static String names(Package p) {
		// Sorted class names as one string, e.g. "[Extra, HolderValue, ...]".
		return new TreeSet<String>(p.classes().keySet().stream().map(n -> n.toString()).toList()).toString();
	}

	private static Class cls(Root root, String pkg, String name) {
		// Gives null when the package has no class of that name.
		return ((Package) root.packages().get(new name.Package(pkg))).classes().get(new name.Class(name));
	}

	@Test
	public void signatureDeclarations() {
		FileEnvironment env = env();
		Signature base = env.findSignature("Base");
		assertTrue(bytes.toString(), !env.hasFailed());
		// Both the name x and the lexeme y land among the lexemes.
		assertEquals(Set.of("x", "y"), base.lexemes().keySet());
		assertEquals("java.lang.Number", base.generics().get("E").bound().javaSource());
		// F, declared without a bound, gets java.lang.Object.
		assertEquals("java.lang.Object", base.generics().get("F").bound().javaSource());
		Package p = (Package) base.packages().get(new name.Package("p"));
		// p is the only package parameter of Base.
		assertEquals(Set.of(p), base.params());
		// a class of a package parameter comes into being where it is named
		assertEquals("[List]", p.classes().keySet().toString());
		// Inner, nested in Holder[x], is listed under the joined name Holder[x]$[y]Inner.
		assertEquals("[Holder[x], Holder[x]$[y]Inner, Named]", names(base.self()));
		String holder = members((Class) base.self().classes().values().stream()
				.filter(c -> c.name().nopkg().toString().equals("Holder[x]")).findFirst().get()).toString();
		// The trailing [] after first's parameters makes its return type p.List[], and set[x] is
		// rendered as setx.
		assertTrue(holder, holder.contains("public static int count()") && holder.contains("protected final java.lang.String tag")
				&& holder.contains("public p.List[] first(p.List[] items, int n)")
				&& holder.contains("void setx(") && holder.contains("throws java.lang.Exception"));
		// The signature's own classes sit in the package named $self.
		Class named = cls(base, "$self", "Named");
		String constants = members(named).toString();
		// Exactly four members: the abstract name() and three constants, where 0x10 evaluates to
		// 16 and B takes its value without an equals sign; the regexes accept either order of
		// static and final.
		assertTrue(constants, members(named).size() == 4 && constants.contains("public abstract java.lang.String name()")
				&& constants.matches("(?s).*(static final|final static) boolean B = true.*") && constants.matches("(?s).*(static final|final static) int N = 16.*")
				&& constants.matches("(?s).*(static final|final static) int M = -3.*"));
		// An interface declaration sets the INTERFACE flag among the class's binary flags.
		assertTrue(named.shape().binaries().contains(flag.Constants_meta.INTERFACE));
	}

	@Test
	public void superSignatures() {
		FileEnvironment env = env();
		Signature sub = env.findSignature("Sub");
		assertTrue(bytes.toString(), !env.hasFailed());
		// [x] = Value renames the super's classes and members, [y] = "" drops the variable
		assertEquals("[Extra, HolderValue, HolderValue$Inner, List, Named]", names(sub.self()));
		Set<String> holder = members(cls(sub, "$self", "HolderValue"));
		// get[x] becomes getValue, and E resolves to Integer through "bind generic Integer to b @
		// E".
		assertTrue(holder.toString(), holder.contains("public java.lang.Integer getValue()")
				&& holder.contains("public new(java.lang.Integer e)"));
		Class extra = cls(sub, "$self", "Extra");
		// Extra's superclass is the HolderValue class of the same signature, not a copy.
		assertSame(cls(sub, "$self", "HolderValue"), ((Type) extra.newType().shape().zuper()).clazz());
		// Extra implements Runnable and Named.
		assertEquals(2, extra.newType().shape().interfaces().size());
		// the super's package parameter is bound by default to the one of the same name
		Package b = (Package) sub.packages().get(new name.Package("b"));
		// Without an explicit binding, b's parameter p is bound to Sub's own package p.
		assertSame(sub.packages().get(new name.Package("p")),
				b.pkgBindings().get(b.sig().packages().get(new name.Package("p"))));
		// "* @ F" binds F in every super signature, including b's, to Object.
		assertEquals("java.lang.Object", b.genericBindings().get(b.sig().generics().get("F")).javaSource());
	}

	@Test
	public void atomDeclarationsAndBindings() throws IOException {
		// Impl declares two imports and three exports; c extends a, q replaces a's p, and T feeds
		// g's E.
		write("Impl.unit", """
			atom Impl {
			  generic T : Number;
			  import q : ListSig, p : ListSig;
			  export a : Sub;
			  export c extends a : Sub, g : GenSig;
			  bind package q to a @ p;
			  bind generic T to g @ E;
			}
			""");
		FileEnvironment env = env();
		Unit impl = env.findUnit("Impl");
		assertTrue(bytes.toString(), !env.hasFailed());
		Package q = (Package) impl.packages().get(new name.Package("q")), p = (Package) impl.packages().get(new name.Package("p"));
		Package a = (Package) impl.packages().get(new name.Package("a")), c = (Package) impl.packages().get(new name.Package("c"));
		assertEquals(Set.of(q, p), impl.imports());
		// Exports a, c and g.
		assertEquals(3, impl.exports().size());
		// binding: a's p is q as bound; default: c's p is the unit's package named p
		Package subP = (Package) a.sig().packages().get(new name.Package("p"));
		assertSame(q, a.pkgBindings().get(subP));
		assertSame(p, c.pkgBindings().get(subP));
		// extends: c's classes extend a's, and what a's declare is taken out of c's (first differs)
		assertSame(a, c.extended());
		assertSame(cls(impl, "a", "Extra"), ((Type) cls(impl, "c", "Extra").newType().shape().zuper()).clazz());
		// c's HolderValue keeps only first, because c's p is the package p while a's p is q, so
		// the types differ.
		assertEquals(Set.of("public p.List[] first(p.List[] items, int n)"), members(cls(impl, "c", "HolderValue")));
		Set<String> holder = members(cls(impl, "a", "HolderValue"));
		// a's members use q wherever Sub used p.
		assertTrue(holder.toString(), holder.contains("public java.lang.Integer getValue()")
				&& holder.contains("public q.List[] first(q.List[] items, int n)"));
		// generics: the signature's generic is bound to the unit's
		Package g = (Package) impl.packages().get(new name.Package("g"));
		// The unit's generic T is the object bound to GenSig's E, not a copy of it.
		assertSame(impl.generics().get("T"), g.genericBindings().get(g.sig().generics().get("E")));
		assertEquals("java.lang.Number", impl.generics().get("T").bound().javaSource());
	}

	@Test
	public void compoundLinkageAndOpens() throws IOException {
		// Mixin's open x binds java.util as the package p of its out side.
		write("Mixin.unit", "atom Mixin {\n  open x : ListSig -> Ext;\n  bind package java.util to x.out @ p;\n}\n");
		write("GenImpl.unit", "atom GenImpl {\n  generic E;\n  export list : GenSig;\n  bind generic * to list @ *;\n}\n");
		// Chain links two Mixins in a chain and an unlabelled GenImpl, with wildcard package and
		// generic links.
		write("Chain.unit", """
			compound Chain {
			  open x : @ empty -> Ext;
			  export list : GenSig;
			  bind package java.util to x @ p;
			  bind generic String to list @ E;
			} {
			  link unit m1 : Mixin, m2 : Mixin, GenImpl;
			  link package m1 @ x.out to m2 @ x, * to m1 @ *;
			  link generic String to * @ E;
			}
			""");
		FileEnvironment env = env();
		Compound chain = (Compound) env.findUnit("Chain");
		assertTrue(bytes.toString(), !env.hasFailed());
		// "open x" makes x.in (import), x.out (export) and the fixed point x (import, out's signature)
		Open open = (Open) chain.opens().iterator().next();
		assertEquals(new name.Package("x.in"), open.in().name());
		assertEquals(new name.Package("x.out"), open.out().name());
		assertEquals(new name.Package("x"), open.fixed().name());
		assertEquals(open.name_unit(), open.fixed().name());
		// The fixed point counts as an import and out as an export.
		assertTrue(chain.imports().contains(open.fixed()) && chain.exports().contains(open.out()));
		// "@ empty" gives the in side the shared empty signature.
		assertSame(Open_unit.EMPTY, open.in().sig());
		assertSame(open.out().sig(), open.fixed().sig());
		// java.util, bound to p on x, is reached through the fixed point's package bindings.
		assertEquals("java.util", open.fixed().pkgBindings().get(open.fixed().sig().packages().get(new name.Package("p"))).name().toString());
		// the open's signatures refer to the fixed point
		Unit mixin = env.findUnit("Mixin");
		Open mo = (Open) mixin.opens().iterator().next();
		// In the atom too, the out side's own classes are bound to the fixed point.
		assertSame(mo.fixed(), mo.out().pkgBindings().get(mo.out().sig().self()));
		assertSame(mo.fixed(), mo.in().pkgBindings().get(mo.in().sig().self()));
		// locals: labelled and not, an open sink is linked in to out
		assertEquals(Set.of("m1", "m2", "$$2"), chain.locals().keySet());
		Local m1 = chain.locals().get("m1"), m2 = chain.locals().get("m2"), gen = chain.locals().get("$$2");
		// Linking m1 @ x.out to m2 @ x fills m2's x.in, the sink of its open, with m1's x.out.
		assertSame(m1.packages().get(new name.Package("x.out")), m2.pkgLinkage().get(m2.packages().get(new name.Package("x.in"))));
		// "* to m1 @ *" links m1's unlinked sinks to the compound's sources of the same names
		assertSame(chain.self().packages().get(new name.Package("x.in")), m1.pkgLinkage().get(m1.packages().get(new name.Package("x.in"))));
		// "* @ E" reaches the GenImpl local's E as String.
		assertEquals("java.lang.String", gen.genericLinkage().get(gen.unit().generics().get("E")).javaSource());
	}

	private void javac(String atom, String file, String text) throws IOException {
		// Compiles a single file against the atom's stubs into its classes directory.
		File src = new File(dir, atom + "/src/" + file);
		src.getParentFile().mkdirs();
		Files.writeString(src.toPath(), text);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", dir + "/" + atom + "/stubs",
				"-d", dir + "/" + atom + "/classes", src.getPath()));
	}

	/** The locals that open x are chained in to out, and a sink named x gets the last out. */
	@Test
	public void openChainIsLinkedToItsFixedPoint() throws Exception {
		write("CounterSig.sig", "signature CounterSig = {\n  class Counter { Counter(); int count(); }\n}\n");
		write("MainSig.sig", "signature MainSig = {\n  class Main { static void main(String[] args); }\n}\n");
		// One starts the chain from nothing, Inc transforms a counter into a counter, and App
		// imports the end of the chain as x.
		write("One.unit", "atom One {\n  open x : @ empty -> CounterSig;\n}\n");
		write("Inc.unit", "atom Inc {\n  open x : CounterSig -> CounterSig;\n}\n");
		write("App.unit", "atom App {\n  import x : CounterSig;\n  export app : MainSig;\n}\n");
		// Only One's out is linked to Inc explicitly, and nothing is linked to Inc's out.
		write("Prog.unit", "compound Prog {\n  export app : MainSig;\n} {\n  link unit one : One, inc : Inc, main : App;\n"
				+ "  link package one @ x.out to inc @ x, main @ app to app;\n}\n");
		// Stubs must exist before the sources below compile against them.
		for (String atom : new String[] { "One", "Inc", "App" })
			assertEquals(0, Main.run(dir, System.err, "stubs", atom));
		// The first counter in the chain counts 1.
		javac("One", "x/out/Counter.java", "package x.out;\npublic class Counter {\n"
				+ "  public int count() { return 1; }\n}\n");
		// Inc's counter extends the one it receives through x.in and adds 10.
		javac("Inc", "x/out/Counter.java", "package x.out;\npublic class Counter extends x.in.Counter {\n"
				+ "  public int count() { return super.count() + 10; }\n}\n");
		// App names the fixed point x.Counter directly.
		javac("App", "app/Main.java", "package app;\npublic class Main {\n  public static void main(String[] args) {\n"
				+ "    System.out.println(new x.Counter().count());\n  }\n}\n");
		assertEquals(0, Main.run(dir, System.err, "build", "Prog"));
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", dir + "/Prog/built", "app.Main")
				.redirectErrorStream(true).start();
		// One's 1 passes through Inc's + 10, and App's x receives Inc's out, so the program prints
		// 11.
		assertEquals("11", new String(java.getInputStream().readAllBytes()).trim());
	}

	@Test
	public void mistakesAreReported() throws IOException {
		// Each pair is a unit text and a fragment its error message must contain.
		String[][] cases = {
			{ "atom A {\n  export a : ListSig\n}\n", "expecting SEMI" },
			{ "atom A {\n  export a : ListSig; #\n}\n", "unexpected char: '#'" },
			{ "atom A {\n  generic S : String;\n}\n", "bound to final class" },
			{ "atom A {\n  export g : GenSig;\n}\n", "generic E:jrt:/:java.lang.Object of signature GenSig not bound" },
			{ "atom A {\n  export a : Sub;\n}\n", "parameter package \"p\" of signature \"Sub\" not bound" },
			{ "compound A {\n} {\n  link package x @ a to a;\n}\n", "cannot find local x" },
			{ "atom A {\n  import q : ListSig;\n  export a : Sub;\n  bind package q to a @ r;\n}\n", "r is not a package parameter of" },
			{ "atom A {\n  export a : Bad;\n}\n", "cannot find name variable q" },
		};
		// Bad uses a name variable q it never declares.
		write("Bad.sig", "signature Bad = {\n  class C { void get[q](); }\n}\n");
		for (String[] c : cases) {
			write("A.unit", c[0]);
			// A fresh environment per case keeps each case's messages and failed state separate.
			FileEnvironment env = env();
			env.findUnit("A");
			assertTrue(c[0] + bytes, env.hasFailed() && bytes.toString().contains(c[1]));
		}
		write("A.unit", "atom A {\n  export a : NoSuchSig;\n}\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Through Main, a unit whose signature cannot be found fails with status 1 and names that
		// signature.
		assertEquals(1, Main.run(dir, new PrintStream(out, true), "stubs", "A"));
		assertTrue(out.toString(), out.toString().contains("NoSuchSig"));
	}
}
