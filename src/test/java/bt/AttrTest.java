/*
 * Compiles the source A with javac and debug info, reads it into a root, and condenses one fact
 * per attribute kind into a string through facts. It then sets the synthetic flag on field old,
 * writes the root to a new directory, reads that directory back, and expects the same string with
 * only that flag changed. Finally the JVM loads the written classes, and reflection and real calls
 * check that the attributes still hold.
 */
package bt;

import static org.junit.Assert.*;

import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;

import plf.RootTest;
import shape.Key;

/** Each attribute kind read from a javac class, written, read again and loaded by the JVM. */
public class AttrTest {
  /**
   * Each member brings in at least one attribute kind: constant values, Deprecated from the
   * javadoc tag, Signature and Exceptions on m, InnerClasses for In, EnclosingMethod for the
   * anonymous Runnable, and a StackMapTable for loop.
   */
  static final String A = "package at;\n"
    + "import java.util.*;\n"
    + "public class A<T extends Comparable<T>> extends ArrayList<T> implements Runnable {\n"
    + "  public static final int K = 7;\n"
    + "  public static final String S = \"str\";\n"
    + "  /** @deprecated old */\n"
    + "  public int old;\n"
    + "  public interface In { }\n"
    + "  public <X extends Exception> int m(List<T> l, int n) throws java.io.IOException, X {\n"
    + "    int local = n;\n"
    + "    return local + l.size();\n"
    + "  }\n"
    + "  public void run() { Runnable r = new Runnable() { public void run() { } }; r.run(); }\n"
    + "  public static int loop(int n) { int s = 0; for (int i = 0; i < n; i++) s += i; return s; }\n"
    + "}\n";

  /**
   * Matches by simple name alone and returns the first hit, so an overloaded name gives whichever
   * key the set yields first; a missing name throws an Error.
   */
  static Key key(Set<Key> keys, String name) {
    for (Key k : keys) if (k.nameType().name().javaSource().equals(name)) return k;
    throw new Error(name + " not in " + keys);
  }

  /**
   * The line-number, local-variable and stack-map tables are attributes nested in the method's
   * Code attribute, not in the method itself.
   */
  static Map<Attr, Attr> code(plf.Class c, String method) {
    Key k = key(c.newType().shape().methods(), method);
    return ((Code) c.body().methods().get(k).attributes().get(Attr.CODE)).attributes();
  }

  /**
   * Sorting the strings makes the result independent of the set's iteration order, so the strings
   * from the two reads compare equal.
   */
  static String sorted(Set<?> s) {
    List<String> l = new ArrayList<String>();
    for (Object o : s) l.add(o.toString());
    Collections.sort(l);
    return l.toString();
  }

  /** The facts every attribute kind gives; the same after a write and a read. */
  static String facts(plf.Root r) {
    plf.Class c = RootTest.clazz(r, "at", "A");
    shape.Type t = c.newType().shape();
    StringBuilder b = new StringBuilder();
    b.append(((shape.Field) t.actual(key(t.fields(), "K"))).constant()).append(' ');
    b.append(((shape.Field) t.actual(key(t.fields(), "S"))).constant()).append(' ');
    shape.Member old = t.actual(key(t.fields(), "old"));
    b.append(old.isSet(flag.Constants.DEPRECATED)).append(old.isSet(flag.Constants.SYNTHETIC)).append(' ');
    shape.Member m = t.actual(key(t.methods(), "m"));
    b.append(sorted(new HashSet<Object>(m.throwz().members()))).append(' ');
    b.append(c.body().generics_bt()).append(c.body().methods().get(key(t.methods(), "m")).generics_bt()).append(' ');
    b.append(RootTest.clazz(r, "at", "A$In").shape().isSet(flag.Constants_meta.STATIC)).append(' ');
    b.append(c.body().attributes().get(Attr.SOURCE_FILE)).append(' ');
    b.append(RootTest.clazz(r, "at", "A$1").body().attributes().get(Attr.ENCLOSING_METHOD)).append(' ');
    b.append(sorted(((LineNumberTable_bt) code(c, "m").get(Attr.LINE_NUMBER_TABLE)).entries())).append(' ');
    b.append(sorted(((LocalVariableTable_bt) code(c, "m").get(Attr.LOCAL_VARIABLE_TABLE)).entries())).append(' ');
    // StackMapTable is held as an Unknown attribute, so its raw bytes must come through the write
    // unchanged.
    b.append(Arrays.toString(((Unknown) code(c, "loop").get(Attr.find("StackMapTable"))).b));
    // The two reads come from different roots, so the root's own text is replaced with ROOT before
    // the strings are compared.
    return b.toString().replace(r.toString(), "ROOT");
  }

  @Test
  public void readWriteEachKind() throws Exception {
    File tmp = Files.createTempDirectory("attr").toFile();
    plf.Root r = RootTest.root(RootTest.compile(tmp, "-g", A));
    String read = facts(r);
    for (String f : new String[] {"7 str truefalse", "[jrt:/:java.io.IOException, jrt:/:java.lang.Exception]",
        "[T::jrt:/:java.lang.Comparable][X::jrt:/:java.lang.Exception]", " true SourceFile:A.java",
        "EnclosingMethod:", "at.A.run()V", "local"})
      assertTrue(f + " in " + read, read.contains(f));
    // Synthetic is written from the flag
    plf.Class c = RootTest.clazz(r, "at", "A");
    // Only the in-memory flag is set; the write must turn it into a synthetic marker, which flips
    // the "truefalse" fact to "truetrue".
    c.newType().shape().actual(key(c.newType().shape().fields(), "old")).set(flag.Constants.SYNTHETIC);
    r.loadAll();
    File out = new File(tmp, "out");
    r.writeTo(out);
    String again = facts(RootTest.root(out));
    assertEquals(read.replace("truefalse", "truetrue"), again);

    try (URLClassLoader l = new URLClassLoader(new URL[] {out.toURI().toURL()})) {
      java.lang.Class<?> a = l.loadClass("at.A");
      assertEquals(7, a.getField("K").getInt(null));
      assertTrue(a.getField("old").isSynthetic());
      java.lang.reflect.Method m = a.getMethod("m", List.class, int.class);
      assertEquals(new HashSet<Object>(Arrays.asList(java.io.IOException.class, Exception.class)),
                   new HashSet<Object>(Arrays.asList(m.getExceptionTypes())));
      assertEquals(2, m.getGenericExceptionTypes().length);
      assertEquals("X", m.getTypeParameters()[0].getName());
      assertEquals(Comparable.class, a.getTypeParameters()[0].getBounds()[0]);
      // Sums 0 through 9: 0+1+…+9 = 45, which exercises the loop code that the stack map
      // describes.
      assertEquals(45, a.getMethod("loop", int.class).invoke(null, 10));
      Object o = a.getConstructor().newInstance();
      // With l = [1, 2] and n = 3, local is 3 and l.size() is 2, giving 5.
      assertEquals(5, m.invoke(o, Arrays.asList(1, 2), 3));
      ((Runnable) o).run();
      java.lang.Class<?> in = l.loadClass("at.A$In");
      assertEquals("In", in.getSimpleName());
      // The declaring class comes from the InnerClasses attribute that the write carried over.
      assertEquals(a, in.getDeclaringClass());
      assertEquals("run", l.loadClass("at.A$1").getEnclosingMethod().getName());
    }
  }
}
