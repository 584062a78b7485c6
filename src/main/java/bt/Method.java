/*
 * Before writing, makes sure every member whose virtual kind is not abstract has a Code attribute.
 * If the key matches a superclass constructor, or a superclass method whose actual method is
 * concrete, it builds a body that forwards this and the arguments to that superclass member. If
 * not, constructors and concrete methods get a body that pushes a reference constant and throws
 * it. After that it continues with Method_bt's prepareWrite.
 */
package bt;

import flag.Constants_meta;

import ins.Block;
import ins.Method$Special;
import ins.TypeInfo;

import java.util.ArrayList;
import java.util.Iterator;

import shape.Arg;
import shape.Arg_meta;
import shape.Init;
import shape.Key;
import shape.NameType_meta;

import type.Class_meta;

public
class Method
extends Method_bt
{
    public Method(plf.Class c, Init sig) { super(c, sig); }
    public Method(plf.Class c, shape.Method sig) { super(c, sig); }

    public Method() {}

    public
    Code code()
    {
	// Returns the member's Code attribute, looked up under Code.CODE.
	return (Code)attributes().get(Code.CODE);
    }

    public
    void prepareWrite(plf.Class c, Key key)
    {
	Class_meta t = c.newType();
	// Constructor keys carry an empty name-type, so isMethod is false for them.
	boolean isMethod = key.nameType() != NameType_meta.EMPTY;
	if (t.shape().actual(key).virtual() != Constants_meta.ABSTRACT 
	    && !attributes().containsKey(Code.CODE))
	{
	    Code code = new Code();
	    // The new Code is stored before either body is chosen.
	    attributes().put(Code.CODE, code);
	    if ((t.shape().zuper() != null &&
		 !isMethod && 
		 t.shape().zuper().shape().inits().contains(key))
		|| (isMethod && t.shape().zuper() != null &&
		t.shape().zuper().shape().methods().contains(key) && 
		    t.shape().actualMethod(key).virtual().isa(Constants_meta.CONCRETE)))
	    {
		forward(code,
			(Method$Special)new Method$Special().
			setMethod(new MethodRef(t.shape().zuper(), key)), 
			key);
	    } else if (!isMethod || 
		       t.shape().actualMethod(key).virtual().isa(Constants_meta.CONCRETE)) 
	    {
		// xxx maybe here we should add in something like Intel Nop here
		makeError(c, code, key, "cannot figure out code for "+key+" in class "+c.name());
	    }
	}
	super.prepareWrite(c, key);
    }

    // Used for constructors and supermethods
    private
    void forward(Code code, ins.Method method, Key key)
    {
	code.blocks = new ArrayList();

	// Do it all in one block.
	Block b = new Block(0);
	// Slot 0 holds the receiver and is loaded first.
	b.instructions().add
	    (new ins.Local$Load(TypeInfo.REFERENCE)
	     .setIndex(0));
	int var = 1;
	// Each argument is loaded from the next free slot, advancing by its stack width. For (int,
	// long, Object) that means slots 1, 2 and 4, leaving var at 5.
	for (Iterator i = key.procedure().args().iterator(); i.hasNext();) {
	    Arg_meta arg = (Arg)i.next();
	    b.instructions().add
		(new ins.Local$Load(arg.type().localTypeInfo_ins())
		 .setIndex(var));
	    var += arg.type().stackWidth_ins();
	}
	b.instructions().add(method);
	b.instructions().add
	    (new ins.Return(key.nameType().type().localTypeInfo_ins()));
	// The stack must hold the receiver and all arguments (var words) or the return value,
	// whichever is larger.
	code.setMaxStack(var > key.nameType().type().stackWidth_ins() ? var : key.nameType().type().stackWidth_ins());
	code.setMaxLocal(var);
	code.blocks.add(b);
    }

    private
    void makeError(plf.Class c, Code code, Key key, String string)
    {
	Block b = new Block(0);
	b.instructions().add
	    (new ins.Constant$Immediate(TypeInfo.REFERENCE, 0));
	b.setBranch_ins(new ins.Throw());
	code.blocks = new ArrayList();
	code.blocks.add(b);
	code.setMaxStack(1);
	// this and the arguments must fit into the locals, or the class does not load
	int var = 1;
	for (Iterator i = key.procedure().args().iterator(); i.hasNext();)
	    var += ((Arg)i.next()).type().stackWidth_ins();
	code.setMaxLocal(var);
    }
}
