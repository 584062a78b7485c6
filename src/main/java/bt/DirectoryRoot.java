package bt;

import java.io.File;

import plf.DirRoot;

/** internal representation of directories on class path
 */
class DirectoryRoot extends DirRoot {
	/**
	 * Directory on the class path, read through DirRoot.
	 */
	DirectoryRoot(File file) { super(file); }
}
