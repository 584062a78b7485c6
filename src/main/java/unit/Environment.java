package unit;

/**
 * An environment is the overall context in which meta-data is resolved.
 */
public abstract class Environment extends Environment_unit
	{
	}
