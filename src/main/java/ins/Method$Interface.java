/*
 * Interface call that uses Method$Virtual's encoding plus two trailing bytes, a count and a zero,
 * for five bytes in all.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Arg;
import shape.Key;

public class Method$Interface extends Method$Virtual 
{
	protected int size() {
		return 5;
	}

	public void write(int pc, DataOutputStream out, plf.Class parent, Key key) throws IOException
	{
		super.write(pc, out, parent, key);
		// The count is one for the receiver plus each argument's slot width, so arguments (long,
		// int) give 1 + 2 + 1 = 4.
		int count = 1;
		for (Arg c: this.mref.member().procedure().args()) 
		{
			count += c.type().stackWidth_ins();
		}

		out.writeByte(count);
		out.writeByte(0);
	}

	public String mnemonic() {
		return "invokeinterface";
	}

	public int opcode() {
		return 0xb9;
	}

	public Instruction read(int pc, DataInputStream in, plf.Class parent, Key key) throws IOException
	{
		Method$Interface m = (Method$Interface) super.read(pc, in, parent, key);
		// The count is only checked to be nonzero and is then dropped; the final byte must be
		// zero.
		int count = in.readUnsignedByte();
		if (count <= 0) throw new Error();
		int b = in.readUnsignedByte();
		if (b != 0) throw new Error();
		return m;
	}
}
