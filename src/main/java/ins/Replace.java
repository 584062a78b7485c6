/*
 * Adds an instruction-to-instruction map to bt.Replace; get returns the mapped instruction, or the
 * argument itself when it has no mapping.
 */
package ins;

import java.util.HashMap;
import java.util.Map;

public class Replace extends bt.Replace
{
	protected final Map<Instruction, Instruction> map;
	public Replace(bt.Replace other) {
		super(other);
		this.map = new HashMap<Instruction, Instruction>();
	}
	
	/**
	 * Copying from another Replace carries its instruction map along, while the bt.Replace
	 * constructor starts with an empty map.
	 */
	public Replace(Replace other) {
		super(other);
		this.map = new HashMap<Instruction, Instruction>();
		this.map.putAll(other.map);
	}

	public Replace() {
		super();
		this.map = new HashMap<Instruction, Instruction>();
	}
	
	protected Instruction get(Instruction inst) {
		return this.map.containsKey(inst) ? this.map.get(inst) : inst;
	}

	public void map(Instruction a, Instruction b) 
	{
		this.map.put(a, b);
	}
}
