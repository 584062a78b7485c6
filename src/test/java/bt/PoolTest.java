package bt;

import static org.junit.Assert.*;

import java.io.*;

import org.junit.Test;

/** The constant pool: read and resolve, allocate, prepare for writing, write. */
public class PoolTest {
  /** A pool of every entry kind the jobs meet; slot 17 holds a name-type nothing refers to. */
  static byte[] pool() throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(b);
    d.writeShort(18);
    d.writeByte(1); d.writeUTF("demo/P");            // 1
    d.writeByte(7); d.writeShort(1);                 // 2 Class demo/P
    d.writeByte(3); d.writeInt(42);                  // 3
    d.writeByte(5); d.writeLong(10000000000L);       // 4, 5 (wide)
    d.writeByte(1); d.writeUTF("s");                 // 6
    d.writeByte(8); d.writeShort(6);                 // 7 String "s"
    d.writeByte(1); d.writeUTF("<init>");            // 8
    d.writeByte(1); d.writeUTF("()V");               // 9
    d.writeByte(12); d.writeShort(8); d.writeShort(9);   // 10 NameType <init>()V
    d.writeByte(1); d.writeUTF("java/lang/Object");  // 11
    d.writeByte(7); d.writeShort(11);                // 12 Class java/lang/Object
    d.writeByte(10); d.writeShort(12); d.writeShort(10); // 13 Methodref Object.<init>()V
    d.writeByte(16); d.writeShort(9);                // 14 MethodType ()V
    d.writeByte(15); d.writeByte(7); d.writeShort(13);   // 15 MethodHandle invokeSpecial #13
    d.writeByte(18); d.writeShort(0); d.writeShort(10);  // 16 InvokeDynamic bootstrap 0
    d.writeByte(12); d.writeShort(8); d.writeShort(6);   // 17 NameType, unused
    return b.toByteArray();
  }

  /** Reads the bytes into the body of a new class of the package, and resolves them. */
  static Pool read(plf.Package p, String name, byte[] bytes) throws IOException {
    plf.Class c = new plf.Class(p, new name.Class(name));
    c.setBody(new Class());
    c.body().pool().read_bt(new DataInputStream(new ByteArrayInputStream(bytes)));
    c.body().pool().resolve_bt(c);
    return c.body().pool();
  }

  static plf.Package demo() {
    plf.Root r = new plf.Root();
    r.setEnvironment(plf.Root.CLASSPATH.addRoot(r));
    plf.Package p = new plf.Package(r, new name.Package("demo"));
    new plf.Class(p, new name.Class("P"));
    return p;
  }

  @Test
  public void readAndResolve() throws IOException {
    plf.Package p = demo();
    Pool pool = read(p, "Q", pool());
    assertSame(p.classes().get(new name.Class("P")), ((plf.Type) pool.get(2).clazz()).clazz());
    assertEquals(42, pool.get(3).intC());
    assertEquals(10000000000L, pool.get(4).longC());
    assertTrue(pool.get(5) instanceof Pool$Entry$Empty_bt);
    assertEquals("s", pool.get(7).string());
    assertEquals("java.lang.Object", pool.get(13).mref().clazz().name().toString());
    assertEquals("()V", ((Pool$Entry$MethodType_bt) pool.get(14)).descriptor);
    assertEquals(7, ((Pool$Entry$MethodHandle_bt) pool.get(15)).kind);
    Pool$Entry$InvokeDynamic_bt indy = (Pool$Entry$InvokeDynamic_bt) pool.get(16);
    assertEquals("<init>()V", indy.name + indy.type);
    // unknown tags, zero indexes and a method handle to no member ref are refused
    for (byte[] bad : new byte[][] {{0, 2, 2}, {0, 2, 7, 0, 0}, {0, 3, 1, 0, 1, 'x', 15, 1, 0, 1}}) {
      try { read(p, "Bad" + bad.length, bad); fail(); } catch (Error e) { }
    }
  }

  @Test
  public void prepareAllocateWrite() throws IOException {
    plf.Package p = demo();
    Pool pool = read(p, "Q", pool());
    Object[] before = pool.entries.toArray();
    pool.prepareWrite_bt();
    // preserved entries stay at their index; the name-types at 10 and 17 are freed, and the one the
    // ref and the call site use is allocated again in one of the free slots
    for (int i = 0; i < before.length; i++)
      if (i != 10 && i != 17) assertSame("" + i, before[i], pool.get(i));
    int nt = ((Pool$Entry$InvokeDynamic_bt) pool.get(16)).index2;
    assertEquals(nt, ((Pool$Entry$Ref_bt) pool.get(13)).index2);
    assertTrue(nt == 10 || nt == 17);
    assertEquals(before[10], pool.get(nt));
    assertNull(pool.get(27 - nt));
    // allocation finds equal entries, fills the free slot, then appends
    assertEquals(6, pool.allocUtf8("s"));
    assertEquals(3, pool.allocConstant(42));
    assertEquals(4, pool.allocConstant(10000000000L));
    assertEquals(7, pool.allocConstant("s"));
    assertEquals(2, pool.allocClass(((Pool) pool).get(2).clazz()));
    assertEquals(nt, pool.allocNameType_bt("<init>", "()V"));
    assertEquals(27 - nt, pool.allocUtf8("new"));
    assertEquals(18, pool.allocConstant(2.5d));
    assertTrue(pool.get(19) instanceof Pool$Entry$Empty_bt);
    assertEquals(20, pool.allocConstant(1.5f));
    try { pool.allocConstant(new Object()); fail(); } catch (Error e) { }
    // written and read again, every entry is equal at its index
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    pool.write_bt(new DataOutputStream(b));
    Pool again = read(p, "R", b.toByteArray());
    assertEquals(pool.entries.size(), again.entries.size());
    for (int i = 1; i < pool.entries.size(); i++)
      assertEquals("" + i, pool.get(i), again.get(i));
  }

  /** Replacing renames the classes of class entries and of method type and call site descriptors. */
  @Test
  public void replace() throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(b);
    d.writeShort(8);
    d.writeByte(1); d.writeUTF("demo/P");                // 1
    d.writeByte(7); d.writeShort(1);                     // 2 Class demo/P
    d.writeByte(1); d.writeUTF("(Ldemo/P;)V");           // 3
    d.writeByte(16); d.writeShort(3);                    // 4 MethodType
    d.writeByte(1); d.writeUTF("x");                     // 5
    d.writeByte(12); d.writeShort(5); d.writeShort(3);   // 6 NameType
    d.writeByte(18); d.writeShort(0); d.writeShort(6);   // 7 InvokeDynamic
    plf.Package p = demo();
    Pool pool = read(p, "Q", b.toByteArray());
    Replace r = new Replace();
    r.map(((plf.Class) p.classes().get(new name.Class("P"))).newType(),
          ((plf.Class) p.classes().get(new name.Class("Q"))).newType());
    Pool q = pool.replace_bt(r);
    assertEquals("demo.Q", ((plf.Type) q.get(2).clazz()).name().toString());
    assertEquals("(Ldemo/Q;)V", ((Pool$Entry$MethodType_bt) q.get(4)).descriptor);
    assertEquals("(Ldemo/Q;)V", ((Pool$Entry$InvokeDynamic_bt) q.get(7)).type);
    assertEquals("(Ldemo/P;)V", ((Pool$Entry$InvokeDynamic_bt) pool.get(7)).type);
    assertSame(pool.get(3), q.get(3));
  }

  @Test
  public void freeSlotsArePadded() throws IOException {
    Pool pool = read(demo(), "Q", pool());
    pool.prepareWrite_bt();
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    pool.write_bt(new DataOutputStream(b));
    Pool again = read(demo(), "R", b.toByteArray());
    int pad = again.get(10) instanceof Pool$Entry$NameType_bt ? 17 : 10;
    assertTrue(again.get(27 - pad) instanceof Pool$Entry$NameType_bt);
    assertEquals("", again.get(pad).utf8());
  }
}
