/*
 * Maps the Synthetic attribute to the SYNTHETIC flag: reading sets the flag on the shape, and
 * preparing to write declines when the flag is absent.
 */
package bt;

import java.io.DataInputStream;
import java.io.IOException;

public class Synthetic_bt extends Attr {
	public boolean isDerived(){
	    return true;
	}
	protected boolean prepareWrite(plf.Class c, shape.Base base){
	    // With the flag absent this returns false without calling the superclass.
	    if( !base.isSet(flag.Constants.SYNTHETIC) )
	        return false;
	        
	    return super.prepareWrite(c,base);
	}
	public String name() {
		return "Synthetic";
	}
	protected Attr read( int size, DataInputStream d, plf.Class context, Base member, shape.Base shape )
	  throws IOException{
	    final Attr ans = super.read(size,d,context,member,shape);
	    shape.set(flag.Constants.SYNTHETIC);
	    return ans;
	}
}
