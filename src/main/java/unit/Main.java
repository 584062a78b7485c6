package unit;

import java.io.File;
import java.io.PrintStream;

/**
 * The linker's command line, run in the working directory that holds the files (see
 * FileEnvironment):
 * <pre>
 *   java unit.Main stubs ATOM   writes ATOM/stubs and the skeletons in ATOM/src
 *   java unit.Main build UNIT   links UNIT into UNIT/built, unless it is up to date
 * </pre>
 * The exit status is 0 on success, 1 when the environment has failed, 2 on a wrong command.
 */
public class Main
	{
	public static void main(String[] args)
		{
		System.exit(run(new File("."), System.err, args));
		}
	
	/**
	 * Runs one command in the working directory dir, printing errors to err; returns the exit
	 * status.
	 */
	public static int run(File dir, PrintStream err, String... args)
		{
		// A wrong command exits with 2 before any environment is made.
		if (args.length != 2 || !(args[0].equals("stubs") || args[0].equals("build")))
			{
			err.println("usage: java unit.Main stubs ATOM | build UNIT");
			return 2;
			}
		FileEnvironment env = new FileEnvironment(dir, err);
		try
			{
			Unit unit = env.findUnit(args[1]);
			if (unit == null)
				env.fail();
			else if (args[0].equals("build"))
				unit.build(env);
			else if (unit instanceof Atom)
				env.stubs((Atom) unit);
			else
				{
				err.println(unit + " is not an atom");
				env.fail();
				}
			}
		catch (Error e)
			{
			// The linker stops on what it cannot go on with by throwing an Error.
			err.println(e.getMessage() != null ? e.getMessage() : e.toString());
			env.fail();
			}
		// Failures recorded without an exception give exit 1 as well.
		if (env.hasFailed())
			{
			err.println(args[0] + " " + args[1] + " failed");
			return 1;
			}
		return 0;
		}
	}
