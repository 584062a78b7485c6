/*
 * Integration tests for plf roots: Java sources are compiled with the running JDK's javac, and the
 * classes are read through a directory or jar root placed after the platform classpath. The tests
 * inspect them as shapes and bodies, write them back out and run them in a new java process whose
 * output must match the original's. compile writes each source under its package path and returns
 * the class directory, root builds a DirRoot or JarRoot and sets its environment, and clazz finds
 * a class by package and name. Other tests check one plf.Class per nested name, the platform
 * environment over JDK classes, and a Root built in memory and then loaded through a
 * URLClassLoader.
 */
package plf;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.jar.*;
import javax.tools.ToolProvider;

import org.junit.Test;

public class RootTest {
  /**
   * The program uses a field, a static nested class, an enum, an anonymous Runnable, a caught
   * NullPointerException, a long constant and a Math call. The loop gives count 0+1+2+3 = 6 and n
   * 4×7 = 28, and B's ordinal 1 plus the 2 enum values prints 3.
   */
  static final String HELLO = "package demo;\n"
    + "public class Hello {\n"
    + "  private int count;\n"
    + "  static class Counter { int n; void add(int k) { n += k; } }\n"
    + "  enum E { A, B }\n"
    + "  public static void main(String[] args) {\n"
    + "    Hello h = new Hello(); Counter c = new Counter();\n"
    + "    for (int i = 0; i < 4; i++) { h.count += i; c.add(7); }\n"
    + "    try { Object o = args.length > 9 ? \"x\" : null; o.toString(); }\n"
    + "    catch (NullPointerException e) { System.out.println(\"caught\"); }\n"
    + "    System.out.println(\"count \" + h.count + \" n \" + c.n + \" \" + 10000000000L + Math.abs(-1.5));\n"
    + "    Runnable r = new Runnable() { public void run() { System.out.println(\"anon\"); } }; r.run();\n"
    + "    System.out.println(E.valueOf(\"B\").ordinal() + E.values().length);\n"
    + "  }\n"
    + "}\n";

  /** Compiles the sources (file name = class name) with this machine's javac into dir/cls. */
  public static File compile(File dir, String opt, String... sources) throws IOException {
    File src = new File(dir, "src"), cls = new File(dir, "cls");
    cls.mkdirs();
    // javac takes -d, the class directory and one option ahead of the source paths, hence the
    // three leading slots.
    String[] args = new String[sources.length + 3];
    args[0] = "-d"; args[1] = cls.getPath(); args[2] = opt;
    for (int i = 0; i < sources.length; i++) {
      String s = sources[i];
      // substring(8) skips the eight characters of "package " and reads up to the first semicolon,
      // so each source must begin with its package declaration.
      String pkg = s.substring(8, s.indexOf(';'));
      // The first "class X" in the text names the file; for HELLO that is Hello, since the nested
      // Counter comes later.
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("class ([\\w$]+)").matcher(s);
      m.find();
      File f = new File(src, pkg.replace('.', '/') + "/" + m.group(1) + ".java");
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), s.getBytes("UTF-8"));
      args[i + 3] = f.getPath();
    }
    // javac returns 0 only when all sources compiled.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
    return cls;
  }

  /** A root over dir (or a jar), with the platform classes before it. */
  public static Root root(File dir) {
    // A name ending in .jar selects a JarRoot, and any other name a DirRoot.
    Root r = dir.getName().endsWith(".jar") ? new JarRoot(dir) : new DirRoot(dir);
    // addRoot puts this root after the platform classes, and the root resolves its references
    // through that combined environment.
    r.setEnvironment(Root.CLASSPATH.addRoot(r));
    return r;
  }

  public static Class clazz(Root r, String pkg, String name) {
    // Looks up the package and then the class, each keyed by a name object; a missing class makes
    // this throw Error, as oneClassPerName expects.
    return (Class) ((Package) r.packages().get(new name.Package(pkg))).classes().get(new name.Class(name));
  }

  static String run(File cp, String main) throws Exception {
    // Starts the running JDK's java launcher on the given classpath, with stderr merged into
    // stdout.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp.getPath(), main)
      .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
    // The output serves as the failure message, so a crashing run shows its stack trace.
    assertEquals(out, 0, p.waitFor());
    return out;
  }

  /** The job: a class read from a directory and from a jar gives shape and body; written back, java runs it. */
  @Test
  public void readWriteRun() throws Exception {
    File tmp = Files.createTempDirectory("plf").toFile();
    // -g:none leaves debug information out of the class files.
    File cls = compile(tmp, "-g:none", HELLO);
    File jar = new File(tmp, "hello.jar");
    try (JarOutputStream j = new JarOutputStream(new FileOutputStream(jar))) {
      // These are the four class files javac emits for HELLO: the top class, the nested Counter,
      // the anonymous Runnable Hello$1 and the enum.
      for (String n : new String[] {"Hello", "Hello$Counter", "Hello$1", "Hello$E"}) {
        j.putNextEntry(new JarEntry("demo/" + n + ".class"));
        j.write(Files.readAllBytes(new File(cls, "demo/" + n + ".class").toPath()));
      }
    }
    String expected = run(cls, "demo.Hello");
    assertTrue(expected, expected.contains("caught") && expected.contains("count 6 n 28") && expected.contains("anon\n3"));
    // The same classes are read once from the directory and once from the jar.
    for (File from : new File[] {cls, jar}) {
      Root r = root(from);
      Class c = clazz(r, "demo", "Hello");
      type.Class t = c.newType();
      assertEquals("java.lang.Object", t.shape().zuper().name().toString());
      // Hello's shape has the one field count and the one method main, while its body also holds
      // the constructor javac adds, giving 2 methods.
      assertEquals(1, t.shape().fields().size());
      assertEquals(1, t.shape().methods().size());
      assertEquals(2, c.body().methods().size());
      // loadAll reads every class in the root, so the demo package then lists all four.
      r.loadAll();
      assertEquals(4, ((Package) r.packages().get(new name.Package("demo"))).classes().size());
      File out = new File(tmp, "out-" + from.getName());
      // The rewritten classes must run with output identical to the compiled original.
      r.writeTo(out);
      assertEquals(expected, run(out, "demo.Hello"));
    }
  }

  /** Nested names: one plf.Class per name, whether given as Outer$Inner or nested; outer and unnamed classes. */
  @Test
  public void oneClassPerName() throws Exception {
    File tmp = Files.createTempDirectory("plf").toFile();
    // The second source declares a top-level class whose name really contains a $.
    Root r = root(compile(tmp, "-g:none", HELLO, "package demo; class A$B { }"));
    Class inner = clazz(r, "demo", "Hello$Counter");
    Package demo = (Package) r.packages().get(new name.Package("demo"));
    // Counter nested in Hello finds the same object as the flat name Hello$Counter, and the VM
    // lookup by internal name through the environment finds it too.
    assertSame(inner, demo.classes().get(new name.Class("Counter").setOuter(new name.Class("Hello"))));
    assertSame(inner, ((type.Environment_bt) r.env()).findVMClass_bt("demo/Hello$Counter").clazz());
    assertEquals(new name.Class("Counter"), inner.name().base());
    // outer links Counter to Hello, and a top-level class has null.
    assertSame(clazz(r, "demo", "Hello"), inner.outer());
    assertNull(clazz(r, "demo", "Hello").outer());
    // Hello$1 is the anonymous Runnable.
    assertTrue(clazz(r, "demo", "Hello$1").isUnnamed());
    assertFalse(inner.isUnnamed());
    // A$B is a top-level class, since there is no class A
    assertNull(clazz(r, "demo", "A$B").outer());
    assertFalse(demo.containsClass(new name.Class("Missing")));
    assertTrue(demo.containsClass(new name.Class("A$B")));
    assertFalse(r.containsPackage(new name.Package("nothere")));
    try { clazz(r, "demo", "Missing"); fail(); } catch (Error e) { }
    // Creating a class under a name the package already holds throws Error.
    try { new Class(demo, new name.Class("Hello")); fail("duplicate"); } catch (Error e) { }
  }

  /** The platform environment reads the running JDK's classes, one class per name. */
  @Test
  public void platform() {
    // The platform classpath also serves as a type environment with lookup by VM name.
    type.Environment_bt env = (type.Environment_bt) Root.CLASSPATH;
    Type object = env.findVMClass_bt("java/lang/Object");
    // Object has no superclass.
    assertNull(object.shape().zuper());
    // Looking up the same name twice yields the same plf class.
    assertSame(object.clazz(), env.findVMClass_bt("java/lang/Object").clazz());
    for (String n : new String[] {"java/lang/String", "java/lang/System", "java/util/HashMap", "java/lang/Enum",
        "java/util/Optional", "java/util/Collections"}) {
      Type t = env.findVMClass_bt(n);
      assertTrue(n, t.clazz().body().methods().size() > 0);
      assertNotNull(n, t.shape().zuper());
    }
    // java.awt lies in java.desktop; java.datatransfer holds only its subpackage
    assertNotNull(env.findVMClass_bt("java/awt/BorderLayout").clazz().shape());
  }

  /** An in-memory root: classes get their shape set and a body built from it, and are written. */
  @Test
  public void inMemory() throws Exception {
    // A Root with no directory, whose packages and classes are created in memory.
    Root r = new Root();
    r.setEnvironment(Root.CLASSPATH.addRoot(r));
    Package p = new Package(r, new name.Package("mem"));
    try { new Package(r, new name.Package("mem")); fail("duplicate"); } catch (Error e) { }
    Class c = new Class(p, new name.Class("M"));
    // The body is built from the shape, so asking for it before setShape throws Error.
    try { c.body(); fail("no shape yet"); } catch (Error e) { }
    Type object = ((type.Environment_bt) Root.CLASSPATH).findVMClass_bt("java/lang/Object");
    shape.Class s = new shape.Class();
    s.setZuper(object);
    s.set(flag.Constants_meta.PUBLIC);
    // Copies each of Object's constructors into the shape, which gives M the no-argument
    // constructor that newInstance later calls; the body then holds that one method.
    for (shape.Key k : object.shape().inits())
      s.add((shape.Init) object.shape().actualInit(k).copy());
    c.setShape(s);
    assertEquals(1, c.body().methods().size());
    File out = Files.createTempDirectory("plf").toFile();
    r.writeTo(out);
    // The written class must load and construct through a new class loader over the output
    // directory.
    try (java.net.URLClassLoader l = new java.net.URLClassLoader(new java.net.URL[] {out.toURI().toURL()})) {
      Object m = l.loadClass("mem.M").getConstructor().newInstance();
      assertEquals("mem.M", m.getClass().getName());
    }
  }
}
