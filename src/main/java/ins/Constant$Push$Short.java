/*
 * Models the three-byte instruction pushing an int held in two signed bytes after opcode 17.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

public class Constant$Push$Short extends Constant.Push {
    protected int size() {
	return 3;
    }

    public void write(int pc, DataOutputStream os,
		      plf.Class cls, Key code)
	throws IOException {
	super.write(pc, os, cls, code);
	// writeShort keeps only the low 16 bits, so only values from -32768 to 32767 survive, since
	// readShort sign-extends on read.
	os.writeShort(constant);
    }

    public String mnemonic() {
	return "s" + super.mnemonic();
    }

    public int opcode() {
	return 17;
    }

    public Instruction read(int pc,
			    DataInputStream is,
			    plf.Class cls,
			    Key code)
	throws IOException {
	return ((Constant$Push$Short) super.read(pc, is, cls, code))
	    .setConstant(is.readShort());
    }
}
