/*
 * Checks the flag constants three ways. It tests the order in which Access.parse and Virtual.parse
 * choose a flag from JVM access bits, and the parent chains that isa walks. It tests that the
 * field, method, class and constructor flag sets are complete when read first in a fresh class
 * loader. It tests that a class compiled by javac is read with the flags its bits name. The class
 * implements Constants, so the flag constants are used unqualified.
 */
package flag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.tools.ToolProvider;

import org.junit.Test;

public class FlagTest implements Constants {

	@Test
	public void accessBitsParseInTheirOrderAndChainFromPublicDownToPrivate() {
		assertSame(PUBLIC, Access.parse(0x0001));
		assertSame(PRIVATE, Access.parse(0x0002));
		assertSame(PROTECTED, Access.parse(0x0004));
		// Neither bit is an access bit, so the result falls back to PACKAGE.
		assertSame(PACKAGE, Access.parse(0x0010 | 0x0008));
		// PRIVATE is checked first
		assertSame(PRIVATE, Access.parse(0x0001 | 0x0002 | 0x0004));
		assertSame(PUBLIC, Access.parse(0x0001 | 0x0004));
		assertNull(PRIVATE.parent());
		assertSame(PRIVATE, PACKAGE.parent());
		assertSame(PACKAGE, PROTECTED.parent());
		assertSame(PROTECTED, PUBLIC.parent());
		// isa is true when the argument lies on the receiver's parent chain; PUBLIC reaches
		// PRIVATE through PROTECTED and PACKAGE.
		assertTrue(PUBLIC.isa(PRIVATE));
		assertTrue(PROTECTED.isa(PACKAGE));
		assertFalse(PACKAGE.isa(PROTECTED));
		assertFalse(PRIVATE.isa(PUBLIC));
		// PACKAGE adds no bit beyond the three access bits.
		assertEquals(0x0001 | 0x0002 | 0x0004, PUBLIC.jvmcode() | PRIVATE.jvmcode() | PROTECTED.jvmcode() | PACKAGE.jvmcode());
	}

	@Test
	public void virtualBitsParseAbstractFirstAndChainFromFinalDownToAbstract() {
		assertSame(ABSTRACT, Virtual.parse(0x0400));
		assertSame(FINAL, Virtual.parse(0x0010));
		assertSame(ABSTRACT, Virtual.parse(0x0400 | 0x0010));
		// Without the abstract or final bit the result is CONCRETE; the public and static bits
		// play no part.
		assertSame(CONCRETE, Virtual.parse(0x0001 | 0x0008));
		assertNull(ABSTRACT.parent());
		assertSame(ABSTRACT, CONCRETE.parent());
		assertSame(CONCRETE, FINAL.parent());
		assertTrue(FINAL.isa(ABSTRACT));
		assertTrue(CONCRETE.isa(ABSTRACT));
		assertFalse(ABSTRACT.isa(CONCRETE));
		assertFalse(CONCRETE.isa(FINAL));
	}

	/**
	 * A class file reader reaches the flags only through the FIELD_FLAGS, METHOD_FLAGS and
	 * CLASS_FLAGS sets, and copies the bit of each binary flag in them. In a fresh class loader,
	 * reading one set must already give the flags of Constants, or their bits are lost.
	 */
	@Test
	public void theFlagSetsHoldEveryFlagOfItsKindBeforeConstantsIsTouched() throws Exception {
		final URL main = Flag.class.getProtectionDomain().getCodeSource().getLocation();
		// The platform loader is the parent, so the flag classes are loaded again from the same
		// location rather than shared with this test's copies.
		try (URLClassLoader fresh = new URLClassLoader(new URL[] {main}, ClassLoader.getPlatformClassLoader())) {
			// Initializing Constants_meta first reproduces a reader that touches only the sets;
			// the sorted names make the order of each set irrelevant.
			final java.lang.Class<?> meta = java.lang.Class.forName("flag.Constants_meta", true, fresh);
			assertEquals("[Deprecated, Immutable, Package, Private, Protected, Public, Static, Synthetic, Transient, Volatile]",
					names(meta.getField("FIELD_FLAGS").get(null)));
			assertEquals("[Abstract, Concrete, Deprecated, Final, Native, Package, Private, Protected, Public, Static, Strict, Synchronized, Synthetic]",
					names(meta.getField("METHOD_FLAGS").get(null)));
			assertEquals("[Abstract, Concrete, Deprecated, Final, Interface, Package, Private, Protected, Public, Static, Synthetic]",
					names(meta.getField("CLASS_FLAGS").get(null)));
			assertEquals("[Deprecated, Native, Package, Private, Protected, Public, Strict, Synchronized, Synthetic]",
					names(meta.getField("INIT_FLAGS").get(null)));
		}
		// the bits the reader copies: one per binary flag, FINAL and IMMUTABLE sharing 0x0010
		int field = 0, method = 0;
		// Only binary flags are collected, because access and virtual flags are parsed separately.
		// The field bits are static, final, volatile and transient; the method bits are static,
		// synchronized, native and strict.
		for (Flag f : FIELD_FLAGS) if (f instanceof Binary) field |= f.jvmcode();
		for (Flag f : METHOD_FLAGS) if (f instanceof Binary) method |= f.jvmcode();
		assertEquals(0x0008 | 0x0010 | 0x0040 | 0x0080, field);
		assertEquals(0x0008 | 0x0020 | 0x0100 | 0x0800, method);
		assertEquals(0x0010, IMMUTABLE.jvmcode() & FINAL.jvmcode());
	}

	@Test
	public void aClassCompiledByJavacIsReadWithTheFlagsOfItsBits() throws Exception {
		final Path dir = Files.createTempDirectory("flags");
		final Path src = dir.resolve("F.java");
		Files.write(src, ("package p; public abstract class F { protected static transient volatile int x; "
				+ "private final int y = 1; native synchronized void n(); public static final void s() {} "
				+ "abstract void a(); }").getBytes());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(), src.toString()));
		final plf.DirRoot root = new plf.DirRoot(dir.toFile());
		final type.Environment env = plf.Root.CLASSPATH.addRoot(root);
		root.setEnvironment(env);
		// The class is found by its internal slash-separated name through the environment that
		// holds the new root.
		final type.Class f = env.findVMClass_bt("p/F");
		assertSame(PUBLIC, f.shape().shape0_meta().access());
		assertSame(ABSTRACT, f.shape().shape0_meta().virtual());
		final Set<String> members = new TreeSet<String>();
		for (shape.Key k : f.shape().fields()) members.add(member(k, f.shape().actual(k)));
		for (shape.Key k : f.shape().methods()) members.add(member(k, f.shape().actual(k)));
		// Fields carry no virtual flag. y is declared final and reads as Immutable; n and a have
		// no access modifier and read as Package.
		assertEquals("[a Package Abstract [], n Package Concrete [Native, Synchronized], s Public Final [Static], "
				+ "x Protected [Static, Transient, Volatile], y Private [Immutable]]", members.toString());
		// the Java form of a member spells each of its flags
		final Set<String> words = new TreeSet<String>();
		// javaSource is split on spaces to collect every word of each member's Java form.
		for (shape.Key k : f.shape().fields()) words.addAll(Arrays.asList(f.shape().actual(k).javaSource(null).split(" ")));
		for (shape.Key k : f.shape().methods()) words.addAll(Arrays.asList(f.shape().actual(k).javaSource(null).split(" ")));
		assertTrue(words.toString(), words.containsAll(Arrays.asList("native", "synchronized", "transient", "volatile")));
	}

	private static String member(shape.Key k, shape.Member m) {
		return k.nameType().name() + " " + m.access() + (m instanceof shape.Method ? " " + m.virtual() : "") + " " + names(m.binaries());
	}

	/**
	 * The parameter is Object because sets from the fresh loader hold flags of that loader's
	 * classes, which cannot be cast to this loader's Flag; java.util.Set is shared, so the cast to
	 * Set<?> works.
	 */
	private static String names(Object flags) {
		final Set<String> names = new TreeSet<String>();
		for (Object f : (Set<?>) flags) names.add(f.toString());
		return names.toString();
	}
}
