/*
 * Models the instruction that loads a constant-pool entry, in three forms. The narrow form is two
 * bytes with a one-byte index, and the wide and 64-bit forms are three bytes with a two-byte
 * index. read resolves the index to the pooled value. prepareWrite allocates the value in the
 * class's pool and may switch between narrow and wide to fit the index.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

public class Constant$Load extends Constant {
    /**
     * Not final because prepareWrite may return a copy with the width changed.
     */
    protected boolean isWide;
    protected final boolean is64;
    protected Object constant;

    public Constant$Load(boolean isWide, boolean is64) {
	this.isWide = isWide;
	this.is64 = is64;
	// A 64-bit load only exists in the wide form, so a narrow 64-bit one is rejected.
	if (is64 && !isWide) {
	    throw new Error("invalid ldc");
	}
    }

    protected int size() {
	return (isWide || is64 ? 3 : 2);
    }

    public Constant$Load setConstant(Object constant) {
	Constant$Load ret = (Constant$Load) copy();
	ret.constant = constant;
	return ret;
    }

    public Instruction prepareWrite(int pc, plf.Class cls, Key code) {
	int idx = cls.body().pool().allocConstant(constant);
	// A non-64-bit load whose width does not match the index is replaced by a resized copy: index
	// 300 on a narrow load makes it wide, and index 10 on a wide load makes it narrow.
	if (!is64 && (idx > 255) != isWide) {
	    Constant$Load ret = (Constant$Load) copy();
	    ret.isWide = (idx > 255);
	    return ret;
	} else {
	    return super.prepareWrite(pc, cls, code);
	}
    }

    public void write(int pc, DataOutputStream os,
		      plf.Class cls, Key code)
	throws IOException {
	super.write(pc, os, cls, code);
	// Asks the pool for the constant's index again, then writes it as two bytes or one according
	// to the width.
	int idx = cls.body().pool().allocConstant(constant);
	if (isWide) {
	    os.writeShort(idx);
	} else {
	    os.writeByte(idx);
	}
    }

    public int opcode() {
	// Narrow gives 18, wide gives 19, and 64-bit, always wide, gives 20.
	return (!isWide ? 18 : (!is64 ? 19 : 20));
    }

    public String mnemonic() {
	return "ldc" + (is64 ? "2" : "") + (isWide ? "_w" : "");
    }

    public Instruction read(int pc,
			    DataInputStream is,
			    plf.Class cls,
			    Key code)
	throws IOException {
	Constant$Load ret = (Constant$Load) super.read(pc, is, cls, code);
	int c;
	// The index is unsigned in both widths, so a one-byte index covers 0 to 255.
	if (isWide) {
	    c = is.readUnsignedShort();
	} else {
	    c = is.readUnsignedByte();
	}
	return ret.setConstant(cls.body().pool().get(c).constant());
    }

    public Object constantObject() {
	return constant;
    }

    public String toString() {
	return super.toString() + " " + constantObject();
    }
}
