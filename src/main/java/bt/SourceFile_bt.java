/*
 * Handles the SourceFile attribute, whose body is a two-byte pool index of the source name string.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SourceFile_bt extends Attr {
	String source;
	
	public boolean prepareWriteClass( plf.Class c ){
	    // Allocating during preparation puts the string in the pool before the pool is written;
	    // writeClass looks up the same index again.
	    c.body().pool().allocUtf8(source);
	    return super.prepareWriteClass(c);
	}
	
	protected int size(plf.Class c, shape.Base shape){
	    return 2;
	}
	
	protected boolean isMember_bt(){
	    return false;
	}
	public void writeClass(DataOutputStream out, plf.Class c) throws IOException {
	    super.writeClass(out,c);
	    out.writeShort(c.body().pool().allocUtf8(source));
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String source() {
		return source;
	}
	public String name() {
		return "SourceFile";
	}
	public Attr readClass( int size, DataInputStream d, plf.Class context, shape.Class shape )
	  throws IOException {
	    final SourceFile ans = (SourceFile) super.readClass(size,d,context,shape);
	    // The pool must already hold the entry at the index read here.
	    ans.setSource(context.body().pool().get(d.readUnsignedShort()).utf8());
	    
	    return ans;
	}
	public String toString(){
	    return super.toString()+":"+source;
	}
}
