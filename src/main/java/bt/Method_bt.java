/*
 * Keeps a copy of the member's signature in orig, taken from the signature it was built with or
 * from the one just read. Writing fails if the key's argument count no longer matches orig.
 * gjReplace_bt works out the key after replacement and records the mapping from old key to new key
 * only when the two differ.
 */
package bt;

import flag.Constants_meta;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import plf.Type;

import shape.Init;
import shape.Key;

public
class Method_bt
extends Member
{
    public shape.Member orig;

    public Method_bt(plf.Class c, Init sig) {
	this();
	orig = (Init)sig.copy();
    }
    public Method_bt(plf.Class c, shape.Method sig) {
	this();
	orig = (shape.Method)sig.copy();
    }

    public Method_bt() {}

    public
    void read(DataInputStream in, plf.Class c, shape.Member sig) 
	throws IOException
    {
	super.read(in, c, sig);
	// Copied after super.read, once the signature has been filled from the stream.
	orig = (shape.Member)sig.copy();
    }

    public
    void write(DataOutputStream out, plf.Class c, Key key) 
    throws IOException 
    {
	super.write(out, c, key);
	shape.Member sig = c.newType().shape().actual(key);
	if (sig.virtual() == Constants_meta.ABSTRACT &&
	    attributes().containsKey(Code.CODE))
	{
	    // Only prints a warning; the write still goes ahead.
	    System.err.println("why "+sig.javaSource("<init>")+" contains code when it is abstract?");
	}
	if (orig.procedure().args().size() != key.procedure().args().size()) throw new Error("size of method changed! "+orig+" "+c.newType().shape().actual(key));
    }

    public
    void prepareWrite(plf.Class c, Key key)
    {
	super.prepareWrite(c, key);
    }

    public
    void gjReplace_bt(Type newThis, shape.Base orig, shape.Replace replace) {
	// The superclass step and the key replacement both use local, which is built from replace.
	shape.Replace local = new shape.Replace(replace);
	super.gjReplace_bt(newThis, orig, local);
	Key origKey = ((shape.Member)orig).key();
	Key newKey = origKey.replace(newThis, local);
	if (origKey.procedure().args().size() != newKey.procedure().args().size()) throw new Error(origKey + " " + newKey);

	// Maps the old key to the new one in the caller's replace only when replacement actually
	// changed the key.
	if (!newKey.equals(origKey)) {
	    replace.map(newThis, origKey, newKey);
	}
    }
}
