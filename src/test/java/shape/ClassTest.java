/*
 * Tests of class shapes, which describe a class's superclass, interfaces, fields, methods and
 * constructors, using JDK types from the platform classpath and new classes made in a plf package
 * t. Keys are built from a name and a JVM descriptor, and small helpers turn keys into methods,
 * fields and constructors and gather them into shapes. type() registers a shape under a new class
 * name to get a type whose view answers lookups. The tests cover lookups along superclasses and
 * interfaces, descriptor round trips, copy, subtract and add, replacement, collapse, matching
 * against a required shape and verification; matches and verify print their reasons into a buffer
 * that printed() reads.
 */
package shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import flag.Constants_meta;
import flag.Virtual;
import unit.ArgVar;

/**
 * Class shapes over the JDK's classes (read from their class files) and classes of an in-memory
 * plf package "t".
 */
public class ClassTest {
  /**
   * The platform classpath resolves the java/... class names in descriptors.
   */
  private static final type.Environment JDK = plf.Root.CLASSPATH;
  private static final type.Class OBJECT = JDK.findVMClass_bt("java/lang/Object");
  private static final type.Class RUNNABLE = JDK.findVMClass_bt("java/lang/Runnable");

  /**
   * M, N and RUN are no-argument void methods, ADD is int add(int, int), and F and G are field
   * keys of type int and long.
   */
  private static final Key M = key("m", "()V"), N = key("n", "()V"), RUN = key("run", "()V");
  private static final Key ADD = key("add", "(II)I"), F = key("f", "I"), G = key("g", "J");
  /**
   * A constructor key has a procedure with no arguments and an empty name-type, and that empty
   * name-type is what prints as <init>.
   */
  private static final Key INIT = new Key().set(new Procedure()).parseJvmType_bt("()V", JDK)
      .set(NameType_meta.EMPTY);

  /**
   * JUnit makes a new instance for each test, so each test gets its own package t. Within one test
   * every class name must be new, since a second plf.Class under a taken name throws; hence names
   * such as C, C2 and C3.
   */
  private final plf.Package pkg = new plf.Package(new plf.Root(), new name.Package("t"));
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * An autoflushing stream over the buffer collects the reports that matches and verify print.
   */
  private final PrintStream err = new PrintStream(out, true);

  private static Key key(String n, String descriptor) {
    // The key pairs a name-type holding the member name with a procedure, and parseJvmType_bt
    // fills in the types from the descriptor; a field descriptor leaves the procedure empty, as
    // keysAndMembersReadAndWriteJvmDescriptors checks.
    return new Key().set(new NameType().setName(new name.Member(n))).set(new Procedure())
        .parseJvmType_bt(descriptor, JDK);
  }

  private static Method method(Key k, Virtual v) {
    // Copies the key's name-type and procedure into a new method and sets its virtual kind, such
    // as concrete, abstract or final.
    Method m = new Method();
    m.set(k.nameType());
    m.set(k.procedure());
    m.set(v);
    return m;
  }

  private static Method method(Key k) {
    return method(k, Constants_meta.CONCRETE);
  }

  private static Field field(Key k) {
    // A field carries only the key's name-type.
    Field f = new Field();
    f.set(k.nameType());
    return f;
  }

  private static Init init() {
    // A constructor carries only the procedure of INIT.
    Init i = new Init();
    i.set(INIT.procedure());
    return i;
  }

  /** A class shape with the given superclass, members and interfaces. */
  private static Class shape(type.Class zuper, Object... parts) {
    Class s = new Class();
    s.setZuper(zuper);
    for (Object p : parts) {
      // Parts are sorted by their class; anything that is not a Method, Field or Init is taken as
      // an interface type.
      if (p instanceof Method) s.add((Method) p);
      else if (p instanceof Field) s.add((Field) p);
      else if (p instanceof Init) s.add((Init) p);
      else s.addInterface((type.Class) p);
    }
    return s;
  }

  private static Class iface(Object... parts) {
    // An interface shape is a shape over Object with the INTERFACE and ABSTRACT flags.
    Class s = shape(OBJECT, parts);
    s.set(Constants_meta.INTERFACE);
    s.set(Constants_meta.ABSTRACT);
    return s;
  }

  /** The type of a new class t.n with the shape s. */
  private type.Class type(String n, Class s) {
    // Each call creates a new class in pkg, so n must not be taken yet in this test.
    plf.Class c = new plf.Class(pkg, new name.Class(n));
    c.setShape(s);
    return c.newType();
  }

  private String printed() {
    // Returns what was printed since the last call and clears the buffer, so each check sees only
    // its own report.
    String s = out.toString();
    out.reset();
    return s;
  }

  @Test
  public void lookupsAndFreshMethodFollowSuperclassesAndInterfaces() {
    Field constant = field(G);
    // A static, immutable field, the form an interface constant takes.
    constant.set(Constants_meta.STATIC);
    constant.set(Constants_meta.IMMUTABLE);
    type.Class i = type("I", iface(method(N, Constants_meta.ABSTRACT), constant));
    type.Class a = type("A", shape(OBJECT, method(M), field(F)));
    Key own = key("own", "()V");
    // B extends A, overrides m, adds run and own, and implements Runnable and I.
    type.Class b = type("B", shape(a, method(M), method(RUN), method(own), RUNNABLE, i));
    Type view = b.shape();
    // Each lookup returns the class nearest to B that declares the member: B's own m, A's f, I's
    // constant g and abstract n, and Object's toString; an unknown name, or f with the type long,
    // gives null.
    assertEquals(b, view.lookupMethod(M));
    assertEquals(a, view.lookupField(F));
    assertEquals(i, view.lookupField(G));
    assertEquals(i, view.lookupMethod(N));
    assertEquals(OBJECT, view.lookupMethod(key("toString", "()Ljava/lang/String;")));
    assertNull(view.lookupMethod(key("none", "()V")));
    assertNull(view.lookupField(key("f", "J")));
    // the class that first introduces a method: the topmost superclass, or an interface
    assertEquals(a, view.freshMethod(M));
    assertEquals(RUNNABLE, view.freshMethod(RUN));
    assertEquals(b, view.freshMethod(own));
    assertEquals(OBJECT, view.freshMethod(key("hashCode", "()I")));
  }

  @Test
  public void keysAndMembersReadAndWriteJvmDescriptors() {
    // The descriptor gives two arguments, int and String, and a long-array result, and it prints
    // back unchanged from both the key and a method built from it.
    Key add = key("add", "(ILjava/lang/String;)[J");
    assertEquals(2, add.procedure().args().size());
    assertEquals("add", add.jvmNameString_bt());
    assertEquals("(ILjava/lang/String;)[J", add.jvmTypeString_bt());
    assertEquals("(ILjava/lang/String;)[J", method(add).jvmTypeString_bt());
    assertEquals("()V", M.jvmTypeString_bt());
    Key f = key("f", "Ljava/lang/Object;");
    // A field descriptor leaves the procedure at the shared empty instance.
    assertSame(Procedure_meta.EMPTY, f.procedure());
    assertEquals("Ljava/lang/Object;", f.jvmTypeString_bt());
    Key init = new Key().set(new Procedure()).parseJvmType_bt("(I)V", JDK).set(NameType_meta.EMPTY);
    // With the empty name-type the key is a constructor, and its JVM name is <init>.
    assertEquals("<init>", init.jvmNameString_bt());
    assertEquals("(I)V", init.jvmTypeString_bt());
    Init i = new Init();
    i.set(init.procedure());
    assertEquals("(I)V", i.jvmTypeString_bt());
    // An Init's key equals the constructor key with the same procedure.
    assertEquals(init, i.key());
  }

  @Test
  public void copySubtractAndAddLeaveTheOriginalAlone() {
    Class s = shape(OBJECT, method(M), method(RUN), field(F));
    // copy gives a separate shape, and subtract removes the members named in the other shape,
    // leaving run and no fields.
    Class c = (Class) s.copy();
    c.subtract(shape(null, method(M), field(F)));
    assertEquals(new HashSet<Key>(Arrays.asList(RUN)), new HashSet<Key>(type("C", c).shape().methods()));
    assertTrue(type("C2", c).shape().fields().isEmpty());
    // add merges in the other shape's members and interfaces, and that shape's null superclass
    // leaves Object in place.
    c.add(shape(null, method(ADD), RUNNABLE));
    Type view = type("C3", c).shape();
    assertEquals(new HashSet<Key>(Arrays.asList(RUN, ADD)), new HashSet<Key>(view.methods()));
    assertEquals(OBJECT, view.zuper());
    assertTrue(view.interfaces().contains(RUNNABLE));
    // s still has m, run and f and no interfaces.
    Type original = type("S", s).shape();
    assertEquals(2, original.methods().size());
    assertEquals(1, original.fields().size());
    assertTrue(original.interfaces().isEmpty());
  }

  @Test
  public void replaceMapsTypesRenamesKeysAndFillsArgumentVariables() {
    type.Class a = type("A", shape(OBJECT)), a2 = type("A2", shape(OBJECT));
    type.Class string = JDK.findVMClass_bt("java/lang/String");
    // rest is bound below to the arguments (int, String), while open is left unbound.
    ArgVar rest = new ArgVar("R"), open = new ArgVar("S");
    NameType take = new NameType().setName(new name.Member("take")).setType(type.Constants_meta.VOID);
    // take(A, rest) and take(open) share a name but differ in their procedures.
    Key takeKey = new Key().set(take).set(new Procedure().addArg(a).set(rest));
    Key openKey = new Key().set(take).set(new Procedure().set(open));
    Class s = shape(a, method(takeKey), method(openKey), method(M), RUNNABLE);
    type.Class me = type("Me", s);
    Replace r = new Replace();
    r.map(a, a2);
    r.map_unit(rest, new Procedure().addArg(type.Constants_meta.INT).addArg(string));
    // m2 is m under the name m2, and the mapping renames m only in members of Me.
    Key m2 = M.set(M.nameType().setName(new name.Member("m2")));
    r.map(me, M, m2);

    // replace turns the superclass A into A2, renames m to m2 and fills in take's bound variable;
    // s itself is checked unchanged at the end.
    Type view = type("Me2", s.replace(r, me)).shape();
    assertEquals(a2, view.zuper());
    assertTrue(view.interfaces().contains(RUNNABLE));
    assertTrue(view.methods().contains(m2));
    assertFalse(view.methods().contains(M));
    // the bound arguments follow the explicit ones, under names of their own
    Key filled = new Key().set(take).set(new Procedure().addArg(a2).addArg(type.Constants_meta.INT)
        .addArg(string));
    // The filled key is take(A2, int, String): A becomes A2, then rest's two types follow, and the
    // three arguments are named a0, a1 and a2 with no variable left.
    Procedure p = view.actualMethod(filled).procedure();
    assertNull(p.argVar());
    assertEquals("a0 a1 a2", p.args().get(0).name() + " " + p.args().get(1).name() + " "
        + p.args().get(2).name());
    // an unbound variable stays
    assertSame(open, view.actualMethod(openKey).procedure().argVar());
    // The three methods are the filled take, take(open) and m2.
    assertEquals(3, view.methods().size());
    // a copy of the replacement (as a generic method's key is replaced) binds the same variables
    assertTrue(type("Me3", s.replace(new Replace(r), me)).shape().methods().contains(filled));
    // throws: a class renamed to one that is renamed onward, whichever of the two comes first
    Replace chain = new Replace(), back = new Replace();
    chain.map(a, a2);
    chain.map(a2, string);
    back.map(a2, a);
    back.map(a, string);
    Throwz both = new Throwz().add(a).add(a2);
    // Under chain, with a to a2 and a2 to String, the set {A, A2} becomes {A2, String}, because
    // each class is mapped one step only; back gives {A, String} the same way.
    assertEquals(new HashSet<type.Class>(Arrays.asList(a2, string)), ((Throwz) both.replace(chain)).members());
    assertEquals(new HashSet<type.Class>(Arrays.asList(a, string)), ((Throwz) both.replace(back)).members());
    // the original is unchanged
    Type old = me.shape();
    assertEquals(a, old.zuper());
    assertTrue(old.methods().contains(takeKey) && old.methods().contains(M));
  }

  @Test
  public void collapseFlattensTheClassesOutsideTheSet() {
    // collapse keeps as supertypes only the classes in keep and folds the members of the others
    // into the shape.
    Key h = key("h", "()V"), hi = key("hi", "()V"), p = key("p", "()V");
    type.Class kept = type("K", iface(method(N, Constants_meta.ABSTRACT)));
    type.Class hiddenFace = type("HI", iface(method(hi, Constants_meta.ABSTRACT)));
    Method secret = method(p);
    secret.set(Constants_meta.PRIVATE);
    // H extends Object, declares h, a private p, m and f, and implements HI and K.
    type.Class hidden = type("H", shape(OBJECT, method(h), secret, method(M), field(F), hiddenFace, kept));
    Class c = shape(hidden, method(M, Constants_meta.FINAL));
    Set<type.Class> keep = new HashSet<type.Class>(Arrays.asList(OBJECT, kept));

    // Flat's superclass becomes Object and only K stays as an interface. h from H and hi from HI
    // are pulled in, while the private p is not, and the class's own final m stays final rather
    // than taking H's concrete one.
    Type view = type("Flat", c.collapse(keep)).shape();
    assertEquals(OBJECT, view.zuper());
    assertEquals(new HashSet<type.Class>(Arrays.asList(kept)), view.interfaces());
    assertEquals(new HashSet<Key>(Arrays.asList(M, h, hi)), new HashSet<Key>(view.methods()));
    assertTrue(view.fields().contains(F));
    assertSame(Constants_meta.FINAL, view.actualMethod(M).virtual());
    assertEquals(kept, view.lookupMethod(N));
    // collapse returns a new shape, and c still extends H.
    assertEquals(hidden, type("C", c).shape().zuper());
  }

  @Test
  public void matchesReportsWhatTheClassLacksOrHasWithOtherFlags() {
    // The required shape asks for Object as superclass, add(int, int), a constructor and Runnable.
    Class required = shape(OBJECT, method(ADD), init(), RUNNABLE);
    // Extra members such as run are allowed, and a required method may be inherited from a
    // superclass.
    assertTrue(shape(OBJECT, method(ADD), method(RUN), init(), RUNNABLE).matches(required, err));
    type.Class base = type("Base", shape(OBJECT, method(ADD), method(RUN)));
    assertTrue(shape(base, init(), RUNNABLE).matches(required, err));
    assertEquals("", printed());

    // Each failing case prints its reason into the buffer, which printed() then reads and clears.
    assertFalse(shape(OBJECT, init(), RUNNABLE).matches(required, err));
    assertTrue(printed().contains("missing method \"int add(int a0, int a1)\""));
    // A method with the same name but another return type is named in the report next to the
    // missing one.
    assertFalse(shape(OBJECT, method(key("add", "(II)J")), init(), RUNNABLE).matches(required, err));
    assertTrue(printed().contains("missing method \"int add(int a0, int a1)\", the class has \"long add(int a0, int a1)\""));
    assertFalse(shape(OBJECT, method(ADD), RUNNABLE).matches(required, err));
    assertTrue(printed().contains("missing constructor"));
    Method statik = method(ADD);
    // A static add has flags other than the required add's.
    statik.set(Constants_meta.STATIC);
    assertFalse(shape(OBJECT, statik, init(), RUNNABLE).matches(required, err));
    String s = printed();
    assertTrue(s, s.contains("method \"int add(int a0, int a1)\" has flags") && s.contains("Static"));
    Method hidden = method(ADD);
    // A protected add inherited from Base2 is reported against that class.
    hidden.set(Constants_meta.PROTECTED);
    assertFalse(shape(type("Base2", shape(OBJECT, hidden)), init(), RUNNABLE).matches(required, err));
    assertTrue(printed().contains("inherited from t.Base2 has flags"));
    Class abstractOne = shape(OBJECT, method(ADD), init());
    // An abstract class without Runnable reports both the class's flags and the missing interface.
    abstractOne.set(Constants_meta.ABSTRACT);
    assertFalse(abstractOne.matches(required, err));
    s = printed();
    assertTrue(s, s.contains("class has flags") && s.contains("required interface java.lang.Runnable"));
    // A null superclass cannot meet the required Object.
    assertFalse(shape(null, method(ADD), init(), RUNNABLE).matches(required, err));
    assertTrue(printed().contains("required superclass java.lang.Object"));
  }

  @Test
  public void verifyAcceptsWellFormedShapesAndReportsFaults() {
    // JDK shapes read from class files pass verification.
    for (String n : new String[] {"java/io/ByteArrayInputStream", "java/io/InputStream", "java/lang/Runnable"})
      assertTrue(n, JDK.findVMClass_bt(n).rawShape().verify(err));
    type.Class stream = JDK.findVMClass_bt("java/io/InputStream");
    type.Class bytes = JDK.findVMClass_bt("java/io/ByteArrayInputStream");
    // InputStream declares an abstract read, which ByteArrayInputStream implements.
    assertTrue(stream.shape().hasAbstractMethods_bt(stream));
    assertFalse(bytes.shape().hasAbstractMethods_bt(bytes));
    // An abstract class may declare abstract methods and leave Runnable's run unimplemented.
    Class abstractOne = shape(OBJECT, method(M, Constants_meta.ABSTRACT), RUNNABLE);
    abstractOne.set(Constants_meta.ABSTRACT);
    assertTrue(abstractOne.verify(err));
    assertEquals("", printed());

    // The same abstract method in a class without the ABSTRACT flag fails.
    assertFalse(shape(OBJECT, method(M, Constants_meta.ABSTRACT)).verify(err));
    assertTrue(printed().contains("declares the abstract method \"void m()\""));
    assertFalse(shape(OBJECT, RUNNABLE).verify(err));
    assertTrue(printed().contains("does not implement the abstract method \"void run()\" of java.lang.Runnable"));
    // Overriding a final method, narrowing the public toString to protected, and an interface with
    // a constructor and a field that is not static and final are each reported.
    type.Class fin = type("Fin", shape(OBJECT, method(M, Constants_meta.FINAL)));
    assertFalse(shape(fin, method(M)).verify(err));
    assertTrue(printed().contains("overrides the final method of t.Fin"));
    Method narrow = method(key("toString", "()Ljava/lang/String;"));
    narrow.set(Constants_meta.PROTECTED);
    assertFalse(shape(OBJECT, narrow).verify(err));
    assertTrue(printed().contains("overrides a Public method of java.lang.Object"));
    assertFalse(iface(init(), field(F)).verify(err));
    String s = printed();
    assertTrue(s, s.contains("interface declares the constructor") && s.contains("is not static and final"));
  }
}
