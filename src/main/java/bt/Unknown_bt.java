/*
 * Keeps an attribute it doesn't interpret as a name plus raw body bytes, reading exactly size
 * bytes and writing them back unchanged.
 */
package bt;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Unknown_bt extends Attr {
	// raw attribute contents, kept as read
	protected byte b[];
	final String name;
	
	public Unknown_bt(String name){
	    super();
	    this.name = name;
	}
	protected int size(plf.Class c, shape.Base shape){
	    // The size is the stored byte count, so read must have set b first.
	    return b.length;
	}
	public java.io.ByteArrayInputStream bytes() {
		// Each call returns a new stream over the same array.
		return new java.io.ByteArrayInputStream(b);
	}
	protected void write(DataOutputStream out, plf.Class c, shape.Base shape) 
	  throws IOException {
	    super.write(out,c,shape);
	    out.write(b);
	}
	public String name() {
		return this.name;
	}
	protected Attr read( int size, DataInputStream d, plf.Class context, Base member, shape.Base shape )
	  throws IOException{
	    final Unknown_bt ans = (Unknown) super.read(size,d,context,member,shape);
	    
	    ans.b = new byte[size];
	    // readFully throws EOFException if the stream ends before size bytes.
	    d.readFully(ans.b);
	    
	    return ans;
	}
}
