/*
 * Drives Main.run over a fresh temporary copy of the example directory, then checks both the
 * printed diagnostics and the programs that get built. Each test writes or edits signature, unit
 * and Java source files, generates stubs with the "stubs" command and compiles atom sources
 * against them with the system Java compiler. It then links with "build" and runs the result in a
 * separate JVM whose classpath is only the built directory. Text printed by Main.run is captured
 * in a byte buffer so assertions can search it. Order matters: an atom's stubs must exist before
 * its sources compile, and build reports an atom with no compiled classes as an error.
 */
package unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Test;

/**
 * The linker's commands run through unit.Main on a copy of the README's example (example/).
 */
public class MainTest {
  /**
   * Per-test copy of example/; Main.run and every helper resolve unit, signature and source paths
   * against it.
   */
  private File dir;

  @Before
  public void copyExample() throws IOException {
    // A new directory for each test keeps edits made by one test out of the others and out of
    // example/ itself.
    dir = Files.createTempDirectory("unit").toFile();
    Path from = new File("example").toPath();
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.collect(Collectors.toList())) {
        // Files.walk yields the root first, whose relative path is empty, so it maps to dir
        // itself, which createDirectories accepts as already existing.
        Path to = dir.toPath().resolve(from.relativize(p).toString());
        // Walking is pre-order, so each directory is created before the files inside it are
        // copied.
        if (Files.isDirectory(p)) Files.createDirectories(to);
        else Files.copy(p, to);
      }
    }
  }

  /** Runs the command, checks its exit status and returns what it printed. */
  private String run(int status, String... args) {
    // The autoflushing stream is handed to Main.run and also installed as System.err, so output
    // sent either way lands in the same buffer.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    PrintStream err = new PrintStream(bytes, true), old = System.err;
    System.setErr(err);
    int result;
    try {
      result = Main.run(dir, err, args);
    } finally {
      // Restored in finally so a throwing command does not leave later tests and JUnit writing
      // into a dead buffer.
      System.setErr(old);
    }
    // Decoded with the platform default charset, matching how the PrintStream encoded it.
    String out = bytes.toString();
    // The message carries the command and everything it printed, so a wrong exit status shows its
    // cause.
    assertEquals(String.join(" ", args) + " printed:\n" + out, status, result);
    return out;
  }

  private void write(String file, String text) throws IOException {
    File f = new File(dir, file);
    // Creates package directories such as Adder/src/calc that a test may write before any exist.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /** javac -cp ATOM/stubs -d ATOM/classes ATOM/src/... */
  private void javac(String atom) throws IOException {
    // Stubs go on the classpath so sources can refer to what their atom imports; classes go to
    // ATOM/classes, which build reads.
    List<String> args = new ArrayList<>(List.of("-cp", new File(dir, atom + "/stubs").getPath(),
        "-d", new File(dir, atom + "/classes").getPath()));
    try (Stream<Path> s = Files.walk(new File(dir, atom + "/src").toPath())) {
      // Picks up every .java file under src, including skeletons that "stubs" wrote there.
      s.filter(p -> p.toString().endsWith(".java")).forEach(p -> args.add(p.toString()));
    }
    // Null streams leave the compiler on its default streams; 0 means every file compiled.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
  }

  /** stubs ATOM, then javac, for each atom in turn */
  private void stubsAndJavac(String... atoms) throws IOException {
    // Each atom gets its stubs and is compiled before the next atom is handled.
    for (String atom : atoms) {
      run(0, "stubs", atom);
      javac(atom);
    }
  }

  /** java -cp UNIT/built MAIN ARGS */
  private String java(String unit, String main, String... args) throws Exception {
    // Uses the java launcher of the running JDK, with only UNIT/built on the classpath, so the
    // program runs solely from what build produced.
    List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
        "-cp", new File(dir, unit + "/built").getPath(), main));
    command.addAll(List.of(args));
    // Error output is merged into the same stream so a stack trace appears in the assertion
    // message, and the stream is read to the end before waitFor so a full pipe cannot block the
    // child.
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(out, 0, p.waitFor());
    // Trimmed to drop the newline that println adds.
    return out.trim();
  }

  @Test
  public void example() throws Exception {
    // Adder must be compiled before App, which imports it.
    run(0, "stubs", "Adder");
    javac("Adder");
    run(0, "stubs", "App");
    // the stubs load in the JVM: a method's arguments fit into its locals
    java.lang.Class.forName("calc.Calc", true, new java.net.URLClassLoader(
        new java.net.URL[] { new File(dir, "App/stubs").toURI().toURL() }, null));
    // Compiled only after the stub classes were shown to load and pass verification in a loader
    // with no parent.
    javac("App");
    // Building the compound links both atoms and saves the result under Program/built.
    String out = run(0, "build", "Program");
    assertTrue(out, out.contains("saving compound Program"));
    // The atom Adder gets its own built output alongside the compound's.
    assertTrue(new File(dir, "Adder/built/calc/Calc.class").isFile());
    // app.Main adds 2 and 3 through the linked calc.Calc.
    assertEquals("2 + 3 = 5", java("Program", "app.Main"));

    // A second build with nothing changed must report up to date and link nothing.
    out = run(0, "build", "Program");
    assertTrue(out, out.contains("compound Program is up to date") && !out.contains("linking"));

    // A changed atom is relinked, and so is the compound that links it.
    Thread.sleep(50);
    // The new add returns 10 * a + b, so 2 and 3 give 23; the pause before this write gives the
    // new files later times than the previous build's.
    write("Adder/src/calc/Calc.java", "package calc;\npublic class Calc {\n"
        + "  public int add(int a, int b) { return 10 * a + b; }\n}\n");
    javac("Adder");
    out = run(0, "build", "Program");
    // App's sources did not change, so only Adder and the compound that links it are relinked.
    assertTrue(out, out.contains("linking atom Adder") && out.contains("linking compound Program")
        && out.contains("atom App is up to date"));
    // The rebuilt program reflects the new formula: 10 * 2 + 3 = 23.
    assertEquals("2 + 3 = 23", java("Program", "app.Main"));
  }

  @Test
  public void linkedAtomCallsInheritedInterfaceMethodsAndNamesItsOwnClassInLambdas() throws Exception {
    // add now goes through a LinkedList stream, which relies on a method inherited from an
    // interface, a constructor reference Calc::new and a lambda over Calc; the sum is still 2 + 3
    // = 5.
    write("Adder/src/calc/Calc.java", "package calc;\npublic class Calc {\n"
        + "  public int add(int a, int b) {\n"
        + "    java.util.LinkedList<Integer> l = new java.util.LinkedList<Integer>();\n"
        + "    l.add(a);\n    l.add(b);\n    int sum = l.stream().mapToInt(Integer::intValue).sum();\n"
        + "    java.util.function.Supplier<Calc> s = Calc::new;\n"
        + "    java.util.function.ToIntFunction<Calc> f = c -> sum;\n"
        + "    return f.applyAsInt(s.get());\n  }\n}\n");
    // Both atoms are restubbed and recompiled because Adder's source changed.
    stubsAndJavac("Adder", "App");
    run(0, "build", "Program");
    assertEquals("2 + 3 = 5", java("Program", "app.Main"));
  }

  @Test
  public void genericAtomLinksThroughCompoundsOwnGeneric() throws Exception {
    // BoxSig's class Box takes and returns values of its generic E.
    write("BoxSig.sig", "signature BoxSig = {\n  generic E;\n  class Box {\n    Box();\n"
        + "    void put(E e);\n    E take();\n  }\n}\n");
    // "bind generic * to b @ *" ties each generic of BoxSig to the atom's generic of the same
    // name.
    write("Boxes.unit", "atom Boxes {\n  generic E;\n  export b : BoxSig;\n  bind generic * to b @ *;\n}\n");
    // UseBox fixes Box's E to String through its import.
    write("UseBox.unit", "atom UseBox {\n  import b : BoxSig;\n  export app : MainSig;\n"
        + "  bind generic String to b @ E;\n}\n");
    // BoxLib exports its own generic T and passes it down to its local Boxes as E.
    write("BoxLib.unit", "compound BoxLib {\n  generic T;\n  export b : BoxSig;\n  bind generic T to b @ E;\n} {\n"
        + "  link unit bx : Boxes;\n  link generic T to bx @ E;\n  link package bx @ b to b;\n}\n");
    // BoxProg supplies String for BoxLib's T, which must agree with UseBox's String for E.
    write("BoxProg.unit", "compound BoxProg {\n  export app : MainSig;\n} {\n  link unit lib : BoxLib, u : UseBox;\n"
        + "  link generic String to lib @ T;\n  link package lib @ b to u @ b, u @ app to app;\n}\n");
    // Atom sources name the generic E as the class var.E.
    write("Boxes/src/b/Box.java", "package b;\npublic class Box {\n  private var.E item;\n"
        + "  public void put(var.E e) { item = e; }\n  public var.E take() { return item; }\n}\n");
    write("UseBox/src/app/Main.java", "package app;\npublic class Main {\n"
        + "  public static void main(String[] args) {\n    b.Box box = new b.Box();\n"
        + "    for (String s : args) box.put(s);\n    System.out.println(\"last: \" + box.take());\n  }\n}\n");
    stubsAndJavac("Boxes", "UseBox");
    run(0, "build", "BoxProg");
    // Each argument is put in turn, so the last one, z, is what take returns.
    assertEquals("last: z", java("BoxProg", "app.Main", "x", "y", "z"));
    // a generic bound to a class of another local
    write("CalcBox.unit", "compound CalcBox {\n} {\n  link unit lib : Adder, bx : Boxes;\n"
        + "  link generic lib @ calc.Calc to bx @ E;\n}\n");
    // CalcBox binds Boxes's E to Adder's calc.Calc, so Adder's classes must be stubbed and
    // compiled first.
    stubsAndJavac("Adder");
    run(0, "build", "CalcBox");
  }

  @Test
  public void typeVariableStubsStandForTheirBounds() throws Exception {
    // N is bounded by Number and C by Comparable.
    write("NumSig.sig", "signature NumSig = {\n  generic N : Number;\n  generic C : Comparable;\n"
        + "  class Num {\n    Num();\n    long both(N n, C c);\n  }\n}\n");
    write("Nums.unit", "atom Nums {\n  generic N : Number;\n  generic C : Comparable;\n"
        + "  export s : NumSig;\n  bind generic * to s @ *;\n}\n");
    // n.longValue() and c.compareTo(n) compile only if the stubs for var.N and var.C carry the
    // members of their bounds.
    write("Nums/src/s/Num.java", "package s;\npublic class Num {\n"
        + "  public long both(var.N n, var.C c) { return n.longValue() + c.compareTo(n); }\n}\n");
    stubsAndJavac("Nums");
    run(0, "build", "Nums");
  }

  @Test
  public void stubsWritesSkeletonsThatCompile() throws Exception {
    // Removing the source lets "stubs" write a skeleton in its place.
    new File(dir, "Adder/src/calc/Calc.java").delete();
    run(0, "stubs", "Adder");
    String skeleton = Files.readString(new File(dir, "Adder/src/calc/Calc.java").toPath());
    assertTrue(skeleton, skeleton.contains("package calc;") && skeleton.contains("add("));
    // The skeleton compiles as written and builds as a matching atom.
    javac("Adder");
    run(0, "build", "Adder");
    // A skeleton is not written over the user's source.
    write("Adder/src/calc/Calc.java", "// mine\n");
    run(0, "stubs", "Adder");
    // The user's text survives a second "stubs" run byte for byte.
    assertEquals("// mine\n", Files.readString(new File(dir, "Adder/src/calc/Calc.java").toPath()));
  }

  @Test
  public void atomMustMatchItsSignature() throws Exception {
    // No javac has run in this fresh copy, so Adder has no classes at all.
    String out = run(1, "build", "Adder");
    assertTrue(out, out.contains("no compiled classes for atom Adder"));

    // A Calc with no add compiles but does not match the signature.
    write("Adder/src/calc/Calc.java", "package calc;\npublic class Calc {\n}\n");
    javac("Adder");
    out = run(1, "build", "Adder");
    assertTrue(out, out.contains("does not match") && out.contains("add"));
    // A failed build leaves no built directory behind.
    assertTrue(!new File(dir, "Adder/built").exists());

    // Same parameters as the matching add but returning long, which still counts as a mismatch.
    write("Adder/src/calc/Calc.java", "package calc;\npublic class Calc {\n"
        + "  public long add(int a, int b) { return a + b; }\n}\n");
    javac("Adder");
    out = run(1, "build", "Adder");
    assertTrue(out, out.contains("does not match") && out.contains("add"));

    // With the classes directory present but Calc.class gone, the message names the missing class
    // instead.
    new File(dir, "Adder/classes/calc/Calc.class").delete();
    out = run(1, "build", "Adder");
    assertTrue(out, out.contains("class calc.Calc of atom Adder is not compiled"));
  }

  @Test
  public void linkOfMismatchedSignaturesFails() throws Exception {
    // SubSig's Calc offers sub where Adder's Calc offers add.
    write("SubSig.sig", "signature SubSig = {\n  class Calc {\n    Calc();\n    int sub(int a, int b);\n  }\n}\n");
    write("User.unit", "atom User {\n  import calc : SubSig;\n  export app : MainSig;\n}\n");
    // Linking Adder's calc into User's calc import joins two different shapes, so the build must
    // fail with sub in the message.
    write("Broken.unit", "compound Broken {\n  export app : MainSig;\n} {\n  link unit lib : Adder, main : User;\n"
        + "  link package lib @ calc to main @ calc, main @ app to app;\n}\n");
    String out = run(1, "build", "Broken");
    assertTrue(out, out.contains("does not match shape required") && out.contains("sub"));
  }

  @Test
  public void commandErrors() throws Exception {
    // The method declaration lacks its semicolon, so reading the signature fails.
    write("BadSig.sig", "signature BadSig = {\n  class Calc {\n    int add(int a, int b)\n  }\n}\n");
    write("Bad.unit", "atom Bad {\n  export calc : BadSig;\n}\n");
    String out = run(1, "build", "Bad");
    assertTrue(out, out.contains("failed"));
    // No unit named Missing exists; the message names it.
    out = run(1, "build", "Missing");
    assertTrue(out, out.contains("Missing"));
    out = run(1, "stubs", "Program");
    assertTrue(out, out.contains("compound Program is not an atom"));
    // The link command ends with status 2, unlike the failures above, which give 1.
    run(2, "link", "Program");
  }

  @Test
  public void parsesLinkGenericAndOpen() throws Exception {
    write("ListSig.sig", "signature ListSig = {\n  generic E;\n  class List {\n    List();\n"
        + "    void add(E e);\n    E get(int i);\n  }\n}\n");
    write("ListImpl.unit", "atom ListImpl {\n  generic E;\n  export list : ListSig;\n"
        + "  bind generic * to list @ *;\n}\n");
    // Step opens x from the empty signature to CalcSig.
    write("Step.unit", "atom Step {\n  open x : @ empty -> CalcSig;\n}\n");
    // Chain declares the same open itself and links two Step locals, a and b, next to a ListImpl
    // whose E becomes String.
    write("Chain.unit", "compound Chain {\n  export list : ListSig;\n  open x : @ empty -> CalcSig;\n  bind generic String to list @ E;\n} {\n"
        + "  link unit impl : ListImpl, a : Step, b : Step;\n"
        + "  link package impl @ list to list;\n  link generic String to impl @ E;\n}\n");
    // Built directly, bypassing Main, so the parsed objects can be inspected.
    FileEnvironment env = new FileEnvironment(dir, System.err);
    Compound chain = (Compound)env.findUnit("Chain");
    assertTrue(!env.hasFailed());
    // ListImpl's generic E is the key under which the local impl records its linkage.
    type.Variable e = env.findUnit("ListImpl").generics().get("E");
    assertEquals("java.lang.String", chain.locals().get("impl").genericLinkage().get(e).javaSource());
    Open open = (Open)chain.opens().iterator().next();
    // The open's in side counts among the compound's imports and its out side among its exports.
    assertTrue(chain.imports().contains(open.in()) && chain.exports().contains(open.out()));
    assertEquals(new name.Package("x"), open.name_unit());
    Unit step = env.findUnit("Step");
    assertEquals(1, step.opens().size());
    // Both locals hold the very same Unit object that findUnit returns for Step.
    assertTrue(chain.locals().get("a").unit() == step && chain.locals().get("b").unit() == step);
  }
}
