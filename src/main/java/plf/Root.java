package plf;

/**
 * A root of plf packages. A plain Root lives in memory: it holds the packages and classes created
 * in it, such as the stub and built roots of a unit, and has no files to load from.
 */
public class Root extends Root_clazz {
	/**
	 * The platform environment: the classes of the running Java runtime, read from its jrt:/ file
	 * system.
	 */
	public static final type.Environment CLASSPATH = PlatformRoot.environment_clazz();

	/**
	 * Starts empty and with no environment until setEnvironment supplies one.
	 */
	public Root() { }
}
