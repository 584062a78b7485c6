/*
 * Models tableswitch: a contiguous, inclusive key range from low to high with one target per key,
 * stored in order in targets. Instances change only through copies made by add, setLow and
 * setHigh. write emits low, high and one offset per key after Switch's padding and default. read
 * parses these back, checks the range and resolves each offset to a Block.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

public class Switch$Table extends Switch {

    /**
     * targets.get(i) is the block for key low + i.
     */
    protected int high;

    protected int low;

    public Switch$Table add(Block b) {
        Switch$Table self = (Switch$Table)copy();
        self.targets.add(b);
        return self;
    }

    /**
     * There is no fixed size, because the padding depends on the address; size(int) must be used
     * instead.
     */
    protected int size() {
        throw new Error("cannot compute!");
    }

    public int low_ins() {
        return low;
    }

    public void write(int pc, DataOutputStream dos, plf.Class cls, Key key) throws IOException {
        super.write(pc, dos, cls, key);

        dos.writeInt(low_ins());
        dos.writeInt(high_ins());
        // Writes high - low + 1 offsets, so targets must hold at least that many. Example: low 3
        // and high 5 write entries 0..2, one each for keys 3, 4 and 5.
        for (int i = 0; i < high_ins() - low_ins() + 1; i++) {
            dos.writeInt((targets.get(i).getPC() - pc));
        }
    }

    public int opcode() {
        return 0xaa;
    }

    public String mnemonic() {
        return "tableswitch";
    }

    public Switch$Table setHigh(int h) {
        Switch$Table clone = (Switch$Table)copy();
        clone.high = h;
        return clone;
    }

    public Switch$Table setLow(int l) {
        Switch$Table clone = (Switch$Table)copy();
        clone.low = l;
        return clone;
    }

    public int high_ins() {
        return high;
    }

    public Instruction read(int pc, DataInputStream dis, plf.Class cls, Key key) throws IOException {
        Switch$Table it = (Switch$Table) super.read(pc, dis, cls, key);
        int l = dis.readInt(), h = dis.readInt();
        // A range whose high bound is below its low bound is rejected.
        if (h < l)
            throw new Error();
        for (int i = 0; i < h - l + 1; i++) {
            int targetsOffset = dis.readInt();
            Block target = cls.body().methods().get(key).code().findTarget_ins(pc + targetsOffset);
            it.targets.add(target);
        }
        // The bounds are set after the targets have been read; each setter returns a new copy.
        it = it.setLow(l).setHigh(h);
        return it;
    }

    public boolean baseEquals(Instruction t) {
        return super.baseEquals(t) && ((Switch$Table) t).low == low && ((Switch$Table) t).high == high;
    }

    public int baseHashCode() {
        return super.baseHashCode() + low + high;
    }

    protected int size(int a) {
        // Adds 8 bytes for low and high plus 4 per target. Example: at a=0 with 3 targets, 8 + 8 +
        // 12 = 28.
        return super.size(a) + 8 + targets.size() * 4;
    }
    
    public String toString() {
        return super.toString() + " " + low + ":" + high;
    }

    }
