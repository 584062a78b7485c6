package type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class TypeTest implements Constants {
	/** The running JDK's classes, as the jobs resolve them. */
	private static final Environment JDK = plf.Root.CLASSPATH;

	private static Type parse(String desc) {
		return Type_bt.parseJvmType(desc, JDK);
	}

	@Test
	public void primitivesAndArraysParseToTheSingletonsAndPrintBack() {
		// The codes line up by index with the primitives.
		final Primitive[] all = {VOID, BOOLEAN, BYTE, CHAR, SHORT, INT, LONG, FLOAT, DOUBLE};
		final String codes = "VZBCSIJFD";
		for (int i = 0; i < all.length; i++) {
			final String code = codes.substring(i, i + 1);
			// no class is looked up, so no environment is needed
			assertSame(all[i], Type_bt.parseJvmType(code, null));
			assertEquals(code, all[i].jvmTypeString_bt());
		}
		final Array a = (Array) Type_bt.parseJvmType("[[J", null);
		assertSame(LONG, a.elem());
		assertEquals(2, a.dim());
		assertEquals("[[J", a.jvmTypeString_bt());
		// A primitive array reads the same in descriptor and generic form.
		assertEquals("[[J", a.gjTypeString_bt());
	}

	@Test
	public void classesParseToTheJdkClassesAndPrintAsInternalNames() {
		final Class s = (Class) parse("Ljava/lang/String;");
		assertEquals(JDK.findVMClass_bt("java/lang/String"), s);
		assertEquals("java/lang/String", s.jvmClassString_bt());
		assertEquals("Ljava/lang/String;", s.jvmTypeString_bt());
		assertEquals("Ljava/lang/String;", s.gjTypeString_bt());
		final Array entries = (Array) parse("[Ljava/util/Map$Entry;");
		// A nested class keeps its '$' in the internal name.
		assertEquals("java/util/Map$Entry", ((Class) entries.elem()).jvmClassString_bt());
		assertEquals("[Ljava/util/Map$Entry;", entries.jvmTypeString_bt());
		// a class is a subtype of its interfaces' superinterfaces
		assertTrue(JDK.findVMClass_bt("java/util/ArrayList").isa(JDK.findVMClass_bt("java/lang/Iterable")));
	}

	@Test
	public void signaturesKeepTypeArgumentsAndVariablesAndReadWildcardsAsBounds() {
		final String sig = "Ljava/util/Map<TK;Ljava/util/List<[TV;>;>;";
		final Class map = (Class) parse(sig);
		assertEquals(sig, map.gjTypeString_bt());
		assertEquals("Ljava/util/Map;", map.jvmTypeString_bt());
		final GJVariable k = (GJVariable) map.params().get(0);
		assertEquals("K", k.name());
		// An unbounded variable erases to Object, and an array of one erases to an Object array.
		assertEquals("Ljava/lang/Object;", k.jvmTypeString_bt());
		assertEquals("[Ljava/lang/Object;", ((Class) map.params().get(1)).params().get(0).jvmTypeString_bt());
		// "*" and "-" give Object, "+" its bound, an interface bound its interface; the type
		// arguments of an outer class are dropped
		assertEquals("Ljava/util/Map<Ljava/lang/Object;Ljava/lang/Number;>;",
				parse("Ljava/util/Map<*+Ljava/lang/Number;>;").gjTypeString_bt());
		assertEquals("Ljava/util/List<Ljava/lang/Object;>;", parse("Ljava/util/List<-Ljava/lang/Integer;>;").gjTypeString_bt());
		assertEquals("Ljava/lang/Comparable<Ljava/lang/Object;>;", parse(":Ljava/lang/Comparable<-TT;>;").gjTypeString_bt());
		assertEquals("Ljava/util/Map$Entry<TK;TV;>;", parse("Ljava/util/Map<TK;TV;>.Entry<TK;TV;>;").gjTypeString_bt());

		// a variable declared under the name (gjReplace_bt) replaces the parsed one
		final Replace r = new Replace();
		// The variable declared for "K" has the bound Comparable, so it erases to Comparable
		// instead of Object.
		r.map_bt("K", new GJVariable("K", (Class) parse("Ljava/lang/Comparable;")));
		final GJVariable declared = (GJVariable) ((Class) map.replace(r)).params().get(0);
		assertEquals("K", declared.name());
		assertEquals("java/lang/Comparable", declared.bound().jvmClassString_bt());
		assertEquals("Ljava/lang/Comparable;", declared.jvmTypeString_bt());
		// The generic text is unchanged, since a variable prints by its name.
		assertEquals("Ljava/util/Map<TK;Ljava/util/List<[TV;>;>;", map.replace(r).gjTypeString_bt());

		// a parameterised class takes its arguments to the class it is mapped to, which stays raw
		final Replace lists = new Replace();
		final Class arrayList = JDK.findVMClass_bt("java/util/ArrayList");
		lists.map(JDK.findVMClass_bt("java/util/List"), arrayList);
		// List<String> becomes ArrayList<String>.
		assertEquals("Ljava/util/ArrayList<Ljava/lang/String;>;", parse("Ljava/util/List<Ljava/lang/String;>;").replace(lists).gjTypeString_bt());
		// The target class itself is still raw.
		assertEquals("Ljava/util/ArrayList;", arrayList.gjTypeString_bt());
	}

	@Test
	public void continuationsParseMethodDescriptors() {
		final StringBuilder args = new StringBuilder();
		// the continuation is called once per type with the text that follows it
		final Type ret = (Type) Type_bt.parseJvmType("I[JLjava/lang/String;)V", JDK, new Type$Rest_bt() {
			public Object doit_bt(Type t, String rest, Environment e) {
				args.append(t.jvmTypeString_bt()).append(' ');
				if (rest.charAt(0) == ')') return Type_bt.parseJvmType(rest.substring(1), e);
				return Type_bt.parseJvmType(rest, e, this);
			}
		});
		assertEquals("I [J Ljava/lang/String; ", args.toString());
		assertSame(VOID, ret);
	}

	/**
	 * Reading a JDK class parses every descriptor and member signature in it: bounded type
	 * variables ("<T::Ljava/lang/Comparable<-TT;>;>"), wildcards and arrays of variables.
	 */
	@Test
	public void jdkClassFilesWithGenericSignaturesAreRead() {
		final Class c = JDK.findVMClass_bt("java/util/Collections");
		final Set<String> methods = new HashSet<String>();
		for (shape.Key k : c.shape().methods()) {
			String m = k.nameType().name() + "(";
			for (shape.Arg a : k.procedure().args()) m += a.type().gjTypeString_bt();
			methods.add(m + ")" + k.nameType().type().gjTypeString_bt());
		}
		assertTrue(methods.contains("sort(Ljava/util/List<TT;>;)V"));
		assertTrue(methods.contains("max(Ljava/util/Collection<TT;>;)TT;"));
		assertTrue(methods.contains("addAll(Ljava/util/Collection<Ljava/lang/Object;>;[TT;)Z"));
		assertTrue(methods.contains("emptyMap()Ljava/util/Map<TK;TV;>;"));
		// a class signature: its variables, then the generic superclass and interfaces
		final Class map = JDK.findVMClass_bt("java/util/HashMap");
		String vars = "";
		// HashMap's body lists K and V, each erasing to Object.
		for (GJVariable v : ((plf.Type) map).clazz().body().generics_bt()) vars += v.gjTypeString_bt() + v.jvmTypeString_bt();
		assertEquals("TK;Ljava/lang/Object;TV;Ljava/lang/Object;", vars);
	}

	@Test
	public void malformedDescriptorsAreRejected() {
		// These are an empty text, an unknown code, two types where one is expected, an array with
		// no element type, an unterminated class or variable, unclosed type arguments, and
		// arguments without the final ';'.
		final String[] bad = {"", "Q", "II", "[", "Ljava/lang/String", "TT", "Ljava/util/List<TT;", "Ljava/util/List<TT;>"};
		for (int i = 0; i < bad.length; i++) {
			try {
				parse(bad[i]);
				fail("parsed \"" + bad[i] + "\"");
			} catch (Error expected) {
			} catch (RuntimeException expected) {
			}
		}
	}
}
