/*
 * Compiles a sample class once before all tests, into a temporary directory kept in the static
 * field, and checks it two ways. The inspector test runs Code.main on the compiled class with
 * standard output captured, then looks for chosen lines of bytecode, intermediate code, phis and
 * control trees in the text. The round-trip test loads the class, records a listing of every
 * method, writes the class out, loads that copy and compares each method's listing. It then runs
 * both class files in child JVMs and requires the same output. Both tests read the field, so
 * compile() must run first, as @BeforeClass ensures.
 */
package bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import shape.Key;

/**
 * The class-file inspector and the round trip of code through instructions, on a class compiled
 * here that uses every instruction family.
 */
public class CodeTest {
	/** every instruction family, switches at several alignments, wide locals and a far jump */
	static final String SAMPLE = """
package dsample;

public class Sample {
    static long total;
    int count;
    double weight = 1.5;

    Sample(int count) {
        this.count = count;
    }

    static int arith(int a, int b) {
        return ((a + b) * (a - b) / 3 % 7 - (a << 2) + (b >> 1) ^ (a & b | 5)) + (-a >>> 1);
    }

    static double mix(long x, double y, float f, short s, byte b, char c) {
        long z = x * 3L - 1 + (x ^ 7L) + (x >> 2);
        int i = (int) z;
        float g = f * 2.5f - i;
        byte bb = (byte) (i + b);
        char cc = (char) (c + 1);
        short ss = (short) (s - 1);
        return z * y + g / 2 + (int) y + bb + cc + ss + (long) g + (double) (float) y;
    }

    static int compare(long a, float f, double d, Object o, Object p) {
        int r = 0;
        if (a > 3L) r++;
        if (f < 1.0f) r += 2;
        if (d >= 2.0) r += 4;
        if (o == p) r += 8;
        if (o != null) r += 16;
        if (p == null) r -= 1;
        if (r <= 5 || r > 100 || r == 50 || r != 51 && r < -1) r += 200;
        return r;
    }

    static int sum(int n) {
        int s = 0;
        for (int i = 0; i < n; i++) {
            s += i;
            s -= 200;
        }
        return s;
    }

    long big = 40;

    // dup_x1 and dup2_x1
    long post() {
        return count++ + big++;
    }

    long inc() {
        count++;
        total += count;
        long old = total++;
        return old;
    }

    String show() {
        return "Sample " + count + " " + weight + " " + super.toString().length();
    }

    static int arrays(int n) {
        int[] a = new int[n];
        a[0] = 7;
        String[] s = new String[2];
        s[1] = "x";
        int[][] m = new int[2][3];
        m[1][2] = a[0];
        long[] l = { 1L, 2L };
        l[0] += 5;
        // arrays passed as Objects
        long[] k = l.clone();
        System.arraycopy(k, 0, l, 1, 1);
        byte[] b = { 1 };
        char[] c = { 'c' };
        short[] h = { 3 };
        float[] f = { 1f };
        double[] d = { 2d };
        boolean[] z = { true };
        // dup_x2 and dup2_x2
        int y = a[1] = 9;
        long v = l[1] = 7L;
        return a.length + m[1][2] + s[1].length() + (int) l[0] + b[0] + c[0] + h[0] + (int) f[0] + (int) d[0] + (z[0] ? 1 : 0) + y + (int) v;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static int guarded(Object lock, int k) {
        int r = 0;
        synchronized (lock) {
            try {
                r = 100 / k;
            } finally {
                r += 1000;
            }
        }
        return r;
    }

    static int fail(int k) {
        if (k < 0) {
            throw new IllegalArgumentException("negative");
        }
        return k;
    }

    static int length(Object o) {
        if (o instanceof String) {
            return ((String) o).length();
        }
        return 0;
    }

    static int nul(boolean b) {
        String s = null;
        if (b) {
            s = "abc";
        }
        return s == null ? 0 : s.length();
    }

    // an interface method is called through an interface method entry
    static int list() {
        java.util.List<String> l = new java.util.ArrayList<>();
        l.add("a");
        return l.size();
    }

    static int table(int k) {
        switch (k) {
        case 1: return 10;
        case 2: return 20;
        case 3: return 30;
        default: return 0;
        }
    }

    static int table2(int k) {
        switch (k + 1) {
        case 1: return 10;
        case 2: return 20;
        case 4: return 40;
        default: return 0;
        }
    }

    static int lookup(int k) {
        k = k * 2;
        // the narrow and the wide iinc at the edge of a byte
        k -= 128;
        k += 128;
        switch (k) {
        case -100: return 1;
        case 8: return 2;
        case 100000: return 3;
        default: return 4;
        }
    }

    public static void main(String[] args) {
        Sample t = new Sample(2);
        t.inc();
        t.inc();
        String out = arith(9, 4) + " " + mix(3L, 1.5, 2f, (short) 4, (byte) 5, 'a') + " "
            + compare(5L, 0.5f, 3.0, t, null) + " " + sum(10) + " " + t.inc() + " " + total + " "
             + t.show().substring(0, 15) + " " + t.post() + " " + arrays(4) + " " + parse("12") + " " + parse("x") + " "
            + guarded(t, 5) + " " + length("abc") + " " + length(null) + " " + nul(true) + " "
            + table(2) + table(9) + table2(3) + lookup(4) + lookup(-50) + lookup(3) + list();
        try {
            fail(-1);
        } catch (IllegalArgumentException e) {
            out += " negative";
        }
        System.out.println(out);
    }
""" + wide() + "}\n";

	/**
	 * Output directory of compile(); its path appears inside member key strings, so listings strip
	 * or swap it before they are compared.
	 */
	static File classes;

	// 300 locals make wide loads and stores; a loop body over 32 KB makes goto_w
	private static String wide() {
		// SAMPLE stops after main with the class still open; the two methods built here are
		// appended, and the caller adds the closing brace.
		String s = "    static int locals(int k) {";
		for (int i = 0; i < 300; i++) s += " int a" + i + " = " + i + ";";
		s += " a299 += k; long w = a299; return a299 + a0 + (int) w; }\n";
		s += "    static int far(int n) { int s = 0; for (int i = 0; i < n; i++) {";
		for (int i = 0; i < 5500; i++) s += " s += i * " + (i % 7 + 2) + ";";
		return s + " } return s; }\n";
	}

	@BeforeClass
	public static void compile() throws Exception {
		// The replaced text must match SAMPLE exactly, or nothing changes and locals and far are
		// compiled but never run. For example, locals(1) sets a299 to 300 and w to 300, so it
		// returns 300 + 0 + 300 = 600.
		classes = compile("dsample", "Sample", SAMPLE.replace("System.out.println(out);",
			"System.out.println(out + \" \" + locals(1) + \" \" + far(3));"));
	}

	/** compiles one class with this machine's javac into a fresh directory */
	static File compile(String pkg, String name, String source) throws Exception {
		File dir = Files.createTempDirectory("codetest").toFile();
		File src = new File(dir, name + ".java");
		Files.write(src.toPath(), source.getBytes("UTF-8"));
		File out = new File(dir, "classes");
		// Null streams make javac use the standard streams; a result other than 0 means
		// compilation failed. The -d option creates the package directories under classes.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), src.getPath()));
		return out;
	}

	/** the class as the linker reads it, from a new root over dir on the running JDK */
	static plf.Class load(File dir, String pkg, String name) {
		// Each call builds a new root, so two loads of one directory give separate class objects;
		// lookup goes by package name, then by class name.
		plf.Root_clazz r = new DirectoryRoot(dir);
		r.setEnvironment(plf.Root.CLASSPATH.addRoot(r));
		return (plf.Class) ((plf.Package) r.packages().get(new name.Package(pkg))).classes().get(new name.Class(name));
	}

	/**
	 * Runs the java launcher of the running JDK with dir as the class path.
	 */
	static String run(File dir) throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", dir.getPath(), "dsample.Sample")
			.redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	@Test
	public void inspectorPrintsEveryPartOfEachMethod() throws Exception {
		// Standard output is restored in finally, so a failing inspector cannot leave later tests
		// printing into the buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			Code.main(new String[] { classes.getPath(), "dsample", "Sample" });
		} finally {
			System.setOut(old);
		}
		String out = bytes.toString("UTF-8");
		// declaration, bytecode, intermediate code and control tree of a loop
		String sum = out.substring(out.indexOf("*********** static int sum(int a0)"));
		int next = sum.indexOf("*********** ", sum.indexOf("*********** root") + 12);
		sum = next < 0 ? sum : sum.substring(0, next);
		assertTrue(sum, sum.contains("    wide iinc 1 -200\n"));
		assertTrue(sum, sum.contains("b1.phi0 = phi(v0, v"));
		assertTrue(sum, sum.contains("if_icmpge b3 else b2(b1.phi1, arg0)"));
		assertTrue(sum, sum.contains("*** loop-b1"));
		// two-slot arguments take two locals; null meets a String as a String
		assertTrue(out, out.contains("v19 = fmul(arg2, v18) : float"));
		assertTrue(out, out.contains("v31 = iadd(arg5, v30) : int"));
		assertTrue(out, out.contains("    if_acmpne b"));
		assertTrue(out, out.contains(".phi0 = phi(v0, v4) : java.lang.String"));
		// a handler receives the exception; a switch has no control tree but the rest goes on
		assertTrue(out, out.contains("try b0 until b1 catch java.lang.NumberFormatException at b2"));
		assertTrue(out, out.contains("b7.phi0 = phi(v0, v8, v13, v10, b7.phi0) : int"));
		assertTrue(out, out.contains("b3.phi0 = phi(b1.exc, b3.exc) : java.lang.Throwable"));
		assertTrue(out, out.contains("*********** no control flow tree: switches not yet supported"));
		// main comes after the switch methods, so its header shows that printing went on past
		// them.
		assertTrue(out, out.contains("*********** public static void main(java.lang.String[] a0)"));
		assertTrue(out, !out.contains("no data flow"));
	}

	@Test
	public void classWrittenFromInstructionsReadsAndRunsAsCompiled() throws Exception {
		plf.Class c = load(classes, "dsample", "Sample");
		Map<String, String> read = new HashMap<String, String>();
		for (Map.Entry<Key, Method> e : c.body().methods().entrySet()) {
			// The directory path is removed so that keys from the two loads can be matched.
			read.put(e.getKey().toString().replace(classes.getPath(), ""), listing(c, e.getKey(), e.getValue()));
		}
		File out = Files.createTempDirectory("codetest").toFile();
		// The package directory must exist both for writeTo and for the class path of the second
		// run.
		new File(out, "dsample").mkdir();
		c.writeTo(new File(out, "dsample/Sample.class"));
		// every instruction comes back at its offset, with its operands and targets
		plf.Class d = load(out, "dsample", "Sample");
		for (Map.Entry<Key, Method> e : d.body().methods().entrySet()) {
			String key = e.getKey().toString().replace(out.getPath(), "");
			// Each method is removed once matched, so the size check below catches any method the
			// written class lost.
			assertEquals(key, read.remove(key), listing(d, e.getKey(), e.getValue()).replace(out.getPath(), classes.getPath()));
		}
		assertEquals(0, read.size());
		// and the class loads, verifies and runs as the one compiled
		String expected = run(classes);
		// The prefix pins known results. arith(9, 4) is (-34 ^ 5) + (-9 >>> 1) = -37 + 2147483643
		// = 2147483606. sum(10) is 45 - 10 * 200 = -1955.
		assertTrue(expected, expected.startsWith("2147483606 128.0 22 -1955 14 15 Sample 5 1.5 23 "));
		assertEquals(expected, run(out));
	}

	// the code length and the instructions as disassembled
	private static String listing(plf.Class c, Key k, Method m) {
		// The byte count heads the listing, so a written method whose code length differs fails
		// even when its instructions read the same.
		int length = m.code().getCodeBytes().length;
		m.code().buildInstructions_ins(c, k);
		return length + " bytes\n" + m.code();
	}
}
