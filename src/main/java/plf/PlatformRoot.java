package plf;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * The classes of the running Java runtime, read from its jrt:/ file system: package a.b lies in
 * a module named under /packages/a.b/, as /modules/module/a/b, namely the one whose directory
 * holds class files.
 */
class PlatformRoot extends DirRoot {
	PlatformRoot(FileSystem jrt) { super(null, jrt.getPath("/")); }

	/**
	 * A new environment holding only the platform root, which resolves its own names through it.
	 */
	static type.Environment environment_clazz() {
		// The runtime provides the jrt file system itself; no new file system is created.
		final PlatformRoot root = new PlatformRoot(FileSystems.getFileSystem(URI.create("jrt:/")));
		final type.Environment env = new type.Environment().addRoot(root);
		// The root needs the environment that holds it, so it is set after addRoot.
		root.setEnvironment(env);
		return env;
	}

	protected Path packageDir_clazz(name.Package p) {
		final String pn = p.javaSource();
		final Path modules = base.resolve("packages").resolve(pn);
		// Null for a package the runtime does not have.
		if (!Files.isDirectory(modules)) return null;
		try (Stream<Path> s = Files.list(modules)) {
			for (Iterator<Path> i = s.iterator(); i.hasNext();) {
				// Each entry under /packages/a.b is named after a module, e.g. java.base, which
				// gives /modules/java.base/a/b.
				final Path dir = base.resolve("modules").resolve(i.next().getFileName().toString())
					.resolve(pn.replace('.', '/'));
				// A module may hold the directory only as the parent of a subpackage's directory.
				if (Files.isDirectory(dir) && holdsClasses_clazz(dir)) return dir;
			}
		} catch (IOException e) {
			throw new Error("cannot list "+modules+": "+e);
		}
		return null;
	}
	static boolean holdsClasses_clazz(Path dir) throws IOException {
		try (Stream<Path> s = Files.list(dir)) {
			// Any class file counts; subdirectories alone do not.
			return s.anyMatch(f -> f.toString().endsWith(".class"));
		}
	}
	/**
	 * The runtime holds thousands of classes; they are only loaded one by one.
	 */
	public void loadAll() {
		throw new Error("the platform root is not loaded as a whole");
	}
	public String toString() { return "jrt:/"; }
}
