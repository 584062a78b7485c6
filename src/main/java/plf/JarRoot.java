package plf;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;

/**
 * A root over a jar file: the tree of the jar, read as a directory through the zip file system.
 */
public class JarRoot extends DirRoot {
	public JarRoot(File jar) { super(jar, root_clazz(jar)); }

	static Path root_clazz(File jar) {
		try {
			// A null class loader uses only the installed providers, which include the zip file
			// system.
			return FileSystems.newFileSystem(jar.toPath(), (ClassLoader)null).getPath("/");
		} catch (IOException e) {
			throw new Error("cannot open jar "+jar+": "+e);
		}
	}
}
