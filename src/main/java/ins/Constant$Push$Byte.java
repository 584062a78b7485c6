/*
 * Models the two-byte instruction pushing an int held in one signed byte after opcode 16.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

public class Constant$Push$Byte extends Constant.Push {
    protected int size() {
	return 2;
    }

    public void write(int pc, DataOutputStream os,
		      plf.Class cls, Key code)
	throws IOException {
	super.write(pc, os, cls, code);
	// writeByte keeps only the low 8 bits, so only values from -128 to 127 read back equal, since
	// readByte sign-extends.
	os.writeByte(constant);
    }

    public String mnemonic() {
	return "b" + super.mnemonic();
    }

    public int opcode() {
	return 16;
    }

    public Instruction read(int pc,
			    DataInputStream is,
			    plf.Class cls,
			    Key code)
	throws IOException {
	return ((Constant$Push$Byte) super.read(pc, is, cls, code))
	    .setConstant(is.readByte());
    }
}
