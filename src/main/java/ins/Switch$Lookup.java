/*
 * Models lookupswitch: the parallel lists matches and targets pair each key with its block, and
 * Switch handles the default. add returns an extended copy and leaves the original unchanged.
 * write emits the pair count and the pairs after Switch's padding and default offset. read parses
 * the same layout back and resolves each relative offset to a Block through the code of the method
 * named by key.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import shape.Key;

public class Switch$Lookup extends ins.Switch {

    /**
     * matches.get(i) is the key for targets.get(i); the two lists always grow together.
     */
    protected List<Integer> matches = new ArrayList<Integer>();

    public Switch$Lookup add(int v,Block b) {
        Switch$Lookup self = (Switch$Lookup)copy();
        self.matches.add(new Integer(v));
        self.targets.add(b);
        return self;
    }
    public Instruction copy() {
        Switch$Lookup self = (Switch$Lookup)super.copy();
        // Switch.copy already gave the copy its own targets list, and matches is copied here, so
        // an add on one instance can't show up in another.
        self.matches = new ArrayList<Integer>(self.matches);
        return self;
    }
    
    public int match(int i) {
        return matches.get(i).intValue();
    }

    public void write(int pc, DataOutputStream dos, plf.Class cls, Key key) throws IOException {
        super.write(pc, dos, cls, key);

        // Writes the pair count, then each key with its target offset relative to this
        // instruction's pc. Example: a target at 120 with pc 100 is written as 20.
        dos.writeInt(targets.size());
        for (int i = 0; i < targets.size(); i++) {
            dos.writeInt(match(i));
            dos.writeInt(targets.get(i).getPC() - pc);
        }
    }

    public int opcode() {
        return 0xab;
    }

    public String mnemonic() {
        return "lookupswitch";
    }

    public boolean baseEquals(Instruction t) {
        // Equal only when the keys also match in the same order, on top of Switch's checks of the
        // default and the targets.
        return super.baseEquals(t) && ((Switch$Lookup) t).matches.equals(matches);
    }

    public Instruction read(int pc, DataInputStream dis, plf.Class cls, Key key) throws IOException {
        // super.read returns a copy made by setDefault, which has its own lists, so adding to them
        // in place doesn't affect other instances.
        Switch$Lookup it = (Switch$Lookup)super.read(pc, dis, cls, key);
        int targetCount = dis.readInt();

        for (int i = 0; i < targetCount; i++) {
            int match = dis.readInt();
            // Each offset is relative to pc and is resolved to a Block of the method identified by
            // key.
            Block bl = cls.body().methods().get(key).code().findTarget_ins(pc + dis.readInt());
            it.targets.add(bl);
            it.matches.add(new Integer(match));
        }
        return it;
    }

    public int baseHashCode() {
        return super.baseHashCode() + matches.hashCode();
    }

    protected int size(int a) {
        // Adds 4 bytes for the pair count and 8 per pair. Example: at a=1 with 2 pairs, 1+2+4 + 4
        // + 16 = 27.
        return super.size(a) + 4 + targets.size() * 8;
    }
    
    public String toString() {
        return super.toString() + " " + matches;
    }

    }
