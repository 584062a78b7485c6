package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class attribute of a local or anonymous class: the enclosing class and, when the class lies in
 * a method, that method's name and descriptor. Both are allocated again in the pool on write.
 */
public class EnclosingMethod_bt extends Attr {
	type.Class clazz;
	String method, descriptor;

	/**
	 * The body is a class index and a name-type index.
	 */
	protected int size(plf.Class c, shape.Base shape) {
	    // Two bytes each, so 2 + 2 = 4, and the size stays 4 even without a method, whose index is
	    // then written as 0.
	    return 4;
	}
	protected boolean isMember_bt() {
	    return false;
	}
	protected boolean prepareWrite(plf.Class c, shape.Base shape) {
	    // writeClass repeats these same calls to get the indices it writes, so both places must
	    // ask for the same entries.
	    c.body().pool().allocClass(clazz);
	    // A class outside any method has no name-type, so writeClass writes 0.
	    if( method != null )
	        c.body().pool().allocNameType_bt(method, descriptor);
	    return super.prepareWrite(c, shape);
	}
	public void writeClass(DataOutputStream out, plf.Class c) throws IOException {
	    super.writeClass(out, c);
	    out.writeShort(c.body().pool().allocClass(clazz));
	    // Index 0 means the class is not enclosed by a method (e.g. it initialises a field).
	    out.writeShort(method == null ? 0 : c.body().pool().allocNameType_bt(method, descriptor));
	}
	/**
	 * The enclosing class is replaced; the method keeps its name and descriptor.
	 */
	public Attr replace(Replace r) {
	    final type.Class t = (type.Class) clazz.replace(r);
	    // An unchanged class returns this attribute itself, not a copy.
	    if( t == clazz )
	        return this;
	    final EnclosingMethod_bt ans = (EnclosingMethod_bt) copy();
	    ans.clazz = t;
	    return ans;
	}
	public String name() {
		return "EnclosingMethod";
	}
	public Attr readClass( int size, DataInputStream d, plf.Class context, shape.Class shape )
	  throws IOException {
	    final EnclosingMethod_bt ans = (EnclosingMethod_bt) super.readClass(size,d,context,shape);
	    ans.clazz = (type.Class) context.body().pool().get(d.readUnsignedShort()).clazz();
	    final int nt = d.readUnsignedShort();
	    // Index 0 leaves method and descriptor null, and writeClass turns that back into 0.
	    if( nt != 0 ){
	        ans.method = context.body().pool().get(nt).name_bt();
	        ans.descriptor = context.body().pool().get(nt).type_bt();
	    }
	    return ans;
	}
	public String toString(){
	    return super.toString()+":"+clazz+"."+method+descriptor;
	}
}
