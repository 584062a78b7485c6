package flag;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The flag sets and the flags that have a meta class. Fields initialise in the order written, and
 * the flag constructors read them: the sets come first, since every constructed flag files itself
 * into them (Flag_meta), and each chain is built from its root, since each constructor passes the
 * flag before it as its parent.
 */
public interface Constants_meta {
	/**
	 * LinkedHashSet keeps the order in which flags are constructed, which is the order written
	 * below.
	 */
	Set<Flag> CLASSMEMBER_FLAGS0 = new LinkedHashSet<Flag>();
	Set<Flag> PACKAGEMEMBER_FLAGS0 = new LinkedHashSet<Flag>();
	Set<Flag> CLASS_FLAGS0 = new LinkedHashSet<Flag>();
	Set<Flag> FIELD_FLAGS0 = new LinkedHashSet<Flag>();
	Set<Flag> METHOD_FLAGS0 = new LinkedHashSet<Flag>();
	Set<Flag> INIT_FLAGS0 = new LinkedHashSet<Flag>();

	// access chain: PRIVATE, then PACKAGE, PROTECTED and PUBLIC
	Private PRIVATE = new Private();
	/**
	 * Built after PRIVATE, its parent; placed above it, the constructor would see PRIVATE still
	 * null.
	 */
	Package PACKAGE = new Package();
	Protected PROTECTED = new Protected();
	Public PUBLIC = new Public();

	// virtual chain: ABSTRACT, then CONCRETE and FINAL
	Abstract ABSTRACT = new Abstract();
	/**
	 * Built after ABSTRACT, its parent; placed above it, the constructor would see ABSTRACT still
	 * null.
	 */
	Concrete CONCRETE = new Concrete();
	Final FINAL = new Final();

	Static STATIC = new Static();
	Immutable IMMUTABLE = new Immutable();
	Interface INTERFACE = new Interface();

	/**
	 * Read-only views of the sets above; they also show flags constructed later.
	 */
	Set<Flag> CLASSMEMBER_FLAGS = Collections.unmodifiableSet(CLASSMEMBER_FLAGS0);
	/**
	 * These views wrap the sets themselves, so adding to a set shows through its view.
	 */
	Set<Flag> PACKAGEMEMBER_FLAGS = Collections.unmodifiableSet(PACKAGEMEMBER_FLAGS0);
	Set<Flag> CLASS_FLAGS = Collections.unmodifiableSet(CLASS_FLAGS0);
	Set<Flag> FIELD_FLAGS = Collections.unmodifiableSet(FIELD_FLAGS0);
	Set<Flag> METHOD_FLAGS = Collections.unmodifiableSet(METHOD_FLAGS0);
	Set<Flag> INIT_FLAGS = Collections.unmodifiableSet(INIT_FLAGS0);

	/**
	 * Reading a flag of Constants initialises Constants together with this interface, so that its
	 * flags (NATIVE, TRANSIENT and the others) are in the sets before any class file is read.
	 */
	Flag CONSTANTS_meta = Constants.NATIVE;
}
