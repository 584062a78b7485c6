package bt;

import java.io.File;

import plf.JarRoot;

/** internal representation of jar files on class path
 */
class JarFileRoot extends JarRoot {
	/**
	 * Jar file on the class path, read through JarRoot.
	 */
	JarFileRoot(File file) { super(file); }
}
