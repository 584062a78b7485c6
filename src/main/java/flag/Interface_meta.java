/*
 * Class-applicable Binary flag base for Interface, with no source text of its own.
 */
package flag;

public class Interface_meta extends Binary implements Class {}
