package ins;

public class Swap extends Instruction {

    protected int size() {
        return 1;
    }

    public String mnemonic() {
        return "swap";
    }

    public int opcode() {
        return 0x5f;
    }

    static void activate() {
        new Swap().put00_ins();
    }

    /**
     * swap works only on two single-slot values; long or double operands are reported through
     * check.
     */
    public void execute(Machine m) {
        Value v2 = m.pop();
        Value v1 = m.pop();
        m.check(v2.type(m.context).stackWidth_ins() == 1
                && v1.type(m.context).stackWidth_ins() == 1, "" + v2 + " " + v1);
        m.push(v2);
        m.push(v1);
    }

}
