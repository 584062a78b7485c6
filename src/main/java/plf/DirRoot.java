package plf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A root over a directory of class files: package a.b is the directory a/b, and its class C (or
 * Outer$Inner) the file a/b/C.class (a/b/Outer$Inner.class), read when the class is first used.
 */
public class DirRoot extends Root {
	protected final File file;
	protected final Path base;

	public DirRoot(File dir) { this(dir, dir.toPath()); }
	/**
	 * A root over the tree below base, which may lie in another file system (a jar, jrt:/).
	 */
	protected DirRoot(File file, Path base) {
		this.file = file;
		this.base = base;
	}
	/**
	 * The directory or jar this root reads, or null for the platform root.
	 */
	public File file() { return file; }

	/**
	 * The directory holding the class files of the package, or null if there is none.
	 */
	protected Path packageDir_clazz(name.Package p) {
		// Package a.b resolves to base/a/b. The '/' separator also works inside a jar or jrt:/
		// file system.
		return base.resolve(p.javaSource().replace('.', '/'));
	}
	protected boolean hasPackage_clazz(name.Package p) {
		final Path dir = packageDir_clazz(p);
		// The null test covers subclasses whose packageDir_clazz can return null.
		return dir != null && Files.isDirectory(dir);
	}
	protected Path classFile_clazz(name.Package p, name.Class c) {
		final Path dir = packageDir_clazz(p);
		// The file is named after the class without its package, e.g. C.class.
		return dir == null ? null : dir.resolve(c.nopkg().toString()+".class");
	}
	protected boolean hasClass_clazz(name.Package p, name.Class c) {
		final Path f = classFile_clazz(p, c);
		return f != null && Files.isRegularFile(f);
	}
	protected InputStream openClass_clazz(name.Package p, name.Class c) throws IOException {
		final Path f = classFile_clazz(p, c);
		// Returns null rather than throwing when there is no file; read_clazz then reports that no
		// class was read.
		if (f == null || !Files.isRegularFile(f)) return null;
		return Files.newInputStream(f);
	}
	/**
	 * Creates every package and class below the directory. Files in the directory itself (the
	 * unnamed package) and module-info/package-info files are no classes of a package here.
	 */
	public void loadAll() {
		final List<Path> files;
		// Closed by try-with-resources, because a walk stream keeps directories open.
		try (Stream<Path> s = Files.walk(base)) {
			files = s.filter(f -> Files.isRegularFile(f) && f.toString().endsWith(".class"))
				.collect(Collectors.toList());
		} catch (IOException e) {
			throw new Error("cannot list "+this+": "+e);
		}
		for (Iterator<Path> i = files.iterator(); i.hasNext();) {
			final Path rel = base.relativize(i.next());
			final String fn = rel.getFileName().toString();
			// Strips ".class", e.g. "Outer$Inner.class" gives "Outer$Inner".
			final String cn = fn.substring(0, fn.length()-".class".length());
			if (rel.getParent() == null || cn.equals("module-info") || cn.equals("package-info"))
				continue;
			// Uses the separator of the root's own file system, e.g. "a/b" becomes "a.b".
			final String pn = rel.getParent().toString().replace(rel.getFileSystem().getSeparator(), ".");
			// Both gets load on a miss: the package through missPackage, the class through
			// missClass.
			final Package pkg = packages().get(new name.Package(pn));
			pkg.classes().get(new name.Class(cn));
		}
	}
	/**
	 * String.valueOf, because file is null for the platform root.
	 */
	public String toString() { return String.valueOf(file); }
}
