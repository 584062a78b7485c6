package type;

import java.util.HashMap;
import java.util.Map;

public class Primitive extends Primitive_bt {
  /**
   * Maps array code to primitive; it is filled as a side effect of each Primitive being
   * constructed.
   */
  public static final Map<Integer, Primitive> arrayMap = new HashMap();
  public Primitive(){
	super();
	// every primitive with a stack width must have a unique array code
	if((stackWidth_ins()>0)&&(arrayMap.put(new Integer(arrayCode_ins()),this)!=null)) throw new Error();
  }
  /**
   * Subclasses with a nonzero stack width must override this, or construction throws.
   */
  public int arrayCode_ins(){ throw new Error("abstract: "+this);}
}
