/*
 * Shared base for lookupswitch and tableswitch. It holds the default target and the list of other
 * targets, and after the parent class's output it handles zero padding up to a 4-byte boundary and
 * the default offset. Instances are treated as values: setDefault and the subclasses' setters work
 * on copies, each with its own targets list. execute pops an int-like key, and targets() yields
 * every explicit target followed by the default.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shape.Key;

abstract class Switch extends Branch implements Cloneable {
	protected Block defaultTarget;

	protected List<Block> targets = new ArrayList<Block>();
	
	/**
	 * The size depends on padding, which depends on the instruction's address, so callers must use
	 * size(int).
	 */
	protected int size() {
		throw new Error("shortcut not supported");
	}

	public Block getDefault() {
		return defaultTarget;
	}

	public List<Block> targetList() {
		return targets;
	}


	public Instruction copy() {
		Switch self = (Switch)super.copy();
		// A fresh list, so later changes to the copy's targets don't reach the original.
		self.targets = new ArrayList<Block>(self.targets);
		return self;
	}
	
	public Switch setDefault(Block b) {
		Switch clone = (Switch)copy();
		clone.defaultTarget=b;
		return clone;
	}

	public void write(int pc, DataOutputStream dos, plf.Class cls, Key key) throws IOException {
		super.write(pc, dos, cls, key);
		// Padding counts from the byte after pc. Example: pc 5 gives curr 6, so two zero bytes
		// bring it to 8.
		int curr = pc + 1;

		while (curr % 4 != 0) {
			dos.writeByte(0);
			curr++;
		}
		// The offset is relative to the switch's own pc, not to the current write position.
		dos.writeInt(getDefault().getPC() - pc);
	}

	public  int argCount() {
		return 1;
	}

        public Iterator<Block> targets()  {
            final Iterator<Block> iterator = targets.iterator();
	// The default comes last, after all explicit targets. hasNext checks only defaultPending,
	// which turns false when the default is returned. Example: targets [A, B] with default D yield
	// A, B, D. A null default is yielded as null.
	return new Iterator() {
	    boolean defaultPending=true;

            public void remove() { throw new Error(); }

	    Block next_ins(){
		if ( iterator.hasNext() ) return iterator.next();
		else {
		    // Calling next after the default has been returned raises Error.
		    if (!defaultPending) throw new Error();
		    defaultPending=false;
		    return defaultTarget;
		}
	    }
	    public boolean hasNext() { return defaultPending; }
	    public Object next() { return next_ins(); }
	};
    }

        static void activate() {
		new Switch$Table().put00_ins();
		new Switch$Lookup().put00_ins();  
    }      

    
    public void execute(Machine m) {
        Value a = m.pop();
        // The key must pass isa_ins(INT). Any integral kind (int, short, char, byte, boolean)
        // passes, but long does not.
        m.check(a.type(m.context).isa_ins(TypeInfo.INT),"");
        args().add(a);
    }

    public boolean baseEquals(Instruction t) {
        return super.baseEquals(t)
                && ((Switch) t).defaultTarget == defaultTarget
                && ((Switch) t).targets.equals(targets);
    }

    public Instruction read(int pc, DataInputStream dis, plf.Class cls, Key key) throws IOException {
        int curr = pc + 1;
        Switch it = (Switch)super.read(pc, dis, cls, key);
        while (curr % 4 != 0) {
            int align = dis.readUnsignedByte();
            // Padding bytes must be zero, matching what write emits.
            if (align != 0)
                throw new Error();
            curr++;
        }
        it = it
                .setDefault(cls.body().methods().get(key).code()
                        .findTarget_ins(pc + dis.readInt()));
        return it;
    }

    public int baseHashCode() {
        // Only whether a default is set goes into the hash, which stays consistent with equals
        // comparing defaults by identity.
        return super.baseHashCode() + (defaultTarget == null ? 0 : 1)
                + targets.hashCode();
    }

    /**
     * Opcode byte, then padding, then the 4-byte default offset. Example: for a=0 this is 1+3+4 =
     * 8, for a=3 it is 1+0+4 = 5.
     */
    protected int size(int a) {
        return 1 + (3 - a % 4) + 4;
    }

    public String toString() {
        return super.toString() + " " + targets + " " + defaultTarget;
    }

    }
