/*
 * Models athrow: a branch with no successor blocks. It pops one value and checks, in the machine's
 * context, that the value's type is a java.lang.Throwable.
 */
package ins;

import java.util.HashSet;
import java.util.Iterator;

public class Throw extends Branch  {
    /**
     * A shared empty iterator: its hasNext is always false, so one instance serves every targets()
     * call.
     */
    private static final Iterator<Block> ZERO = new HashSet<Block>().iterator();
    
    public Iterator<Block> targets() { return ZERO; }
    
    protected int size() {
        return 1;
    }

    public String mnemonic() {
        return "athrow";
    }

    public int opcode() {
        return 0xbf;
    }

    public int argCount() {
        return 1;
    }

    static void activate() {
        new Throw().put00_ins();
    }
    
    public void execute(Machine m) {
        Value a = m.pop();
        args().add(a);
        // Throwable is looked up again from the machine's context on each execute.
        type.Class ex = m.context.findPackage(new name.Package("java.lang")).findClass(new name.Class("Throwable"));
        m.check(a.type(m.context).isa(ex),"");
    }



    }
