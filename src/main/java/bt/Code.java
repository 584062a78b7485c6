package bt;

import flag.Constants_meta;

import ins.Block;
import ins.Branch;
import ins.Goto;
import ins.Instruction;
import ins.Machine;
import ins.Root;
import ins.Value;
import ins.Value$Arg_ins;
import ins.Value$This_ins;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import plf.Root_clazz;

import shape.Arg;
import shape.Key;

import type.Environment;
import type.Environment_meta;

/** byte code representation as code attribute
 * represents single <code>Code_attribute</code>
 *  as given in section 4.7.3 the jvm spec
 *
 *
 */
public class Code extends bt.Code_bt implements Cloneable {

	/** blocks of the control flow graph */
	public List<Block> blocks;
	// used temporarily when reading in code
	private Map<Integer, Block> targets=null;

	/** root of the control flow graph */
	public Root root;

	// get the root of the control flow graph
	public Root head() { return root; }

	/** test routine
	 * reads the class on the class path from the file given as first argument
	 *
	 * displays the class structure
	 *
	 * @param args array containing
	 * <ul>
	 * <li>a jar file or directory, containing a class path
	 * <li>a java package name
	 * <li>a java class name
	 * </ul>
	 * @exception IOException something bad happened
	 */
	static public void main(String[] args) throws IOException {

		// read the class
		Environment_meta root = plf.Root.CLASSPATH;
		Root_clazz r;
		if (args[0].endsWith(".jar")) {
			r = new JarFileRoot(new File(args[0]));
		} else {
			r= new DirectoryRoot(new File(args[0]));
		}
		Environment env = root.addRoot(r);
		r.setEnvironment(env);
		if (r.env() != env) {
			throw new Error("whats up with that: "+ r+" "+env);
		}
		plf.Class clazz = r.packages().get(new name.Package(args[1])).classes().get(new name.Class(args[2]));

		// print the class
		System.out.println(clazz);

		for (Iterator i = clazz.body().methods().keySet().iterator(); i.hasNext();) {
			Key proc = (Key) i.next();
			shape.Member m = clazz.newType().shape().actual(proc);
			Method meth = clazz.body().methods().get(proc);
			System.out.println("*********** "+ m.javaSource(args[2]));
			if (meth.attributes().containsKey(Attr_bt.CODE)) {
				Code code = (Code)meth.attributes().get(Attr_bt.CODE);
				// print the bytecode
				code.buildInstructions_ins(clazz, proc);
				System.out.println(code);
				// print the intermediate code
				try {
					code.doDFA(clazz, m, env);
					code.setDominators();
				} catch (Error e) {
					// a type check of the simulation failed
					System.out.println("*********** no data flow: "+ e.getMessage());
					continue;
				}
				code.printInstructions(env, System.out);
				System.out.println();
				System.err.println("start control flow");
				try {
					code.doControlFlow();
				} catch (Error e) {
					// the control tree does not cover every shape of code (switches, a branch
					// target that the other branch joins)
					System.out.println("*********** no control flow tree: "+ e.getMessage());
					continue;
				}
				System.out.println("*********** "+ code.head());
				code.head().print(System.out);
			}
		}
	}

	@Override
	public Attr replace(Replace r) {
		Code code = (Code)super.replace(r);
		if (blocks != null) {
			ins.Replace p;
			if (r instanceof ins.Replace) {
				p = (ins.Replace) r;
			} else {
				p = new ins.Replace(r);
			}

			for (Block block : blocks) {
				for (ListIterator it = block.instructions().listIterator(); it.hasNext();) {
					Instruction ins= (Instruction)it.next();
					it.set(ins.replace(p));
				}
			}
			return code;
		} else {
			return code;
		}
	}


	/** disassemble into a list of <code>Instructions_ins</code> 
	 *
	 */
	public void buildInstructions_ins(plf.Class c, shape.Key key) {
		if (blocks != null) {
			// always built already
			return;
		}
		// creates a block for every pc that is looked up
		targets= new HashMap() {
			@Override
			public boolean containsKey(Object key) {
				return super.containsKey((Integer) key);
			}

			@Override
			public boolean containsValue(Object value) {
				return super.containsValue((Block) value);
			}

			@Override
			public Object remove(Object key) {
				return super.remove((Integer) key);
			}

			@Override
			public Object put(Object key, Object value) {
				return super.put((Integer) key,(Block) value);
			}

			@Override
			public Object get(Object key) {
				// Object lookups go to the Integer overload, so every get through the Map
				// interface also creates a missing block.
				return get((Integer) key);
			}

			public Block get(Integer key) {
				if (!containsKey(key)) {
					put(key, new Block(key));
				}
				return (Block) super.get(key);
			}

		};

       
		// mark entry of procedure
		findTarget_ins(0);        

				
		// mark exception handlers
		for (Iterator it = etable().iterator(); it.hasNext();) {
			Code$ExceptionEntry_bt excep = (Code$ExceptionEntry_bt) it.next();
			Code$ExceptionEntry ne= (Code$ExceptionEntry) excep;
			// Exception range starts, ends and handlers must be block starts so that each block
			// lies wholly inside or outside every protected range.
			ne.start= findTarget_ins(excep.startPC());
			ne.end= findTarget_ins(excep.endPC());
			ne.handler= findTarget_ins(excep.handlerPC());
		}			
			

		// get actual code bytes
		Map pc2ins= new TreeMap();
		try {
			
			DataInputStream dis= new DataInputStream(new ByteArrayInputStream(getCodeBytes()));
			int max= dis.available();
			while (dis.available() > 0) {
				// The pc is the byte offset from the start of the code, taken from how many bytes
				// remain unread.
				int pc= max - dis.available();
				Instruction ins= Instruction.readInstruction(pc, dis, c,key);
				pc2ins.put(new Integer(pc), ins);
			}				
			
		} catch (IOException ioe) {
			throw new Error("bad io "+ioe);
		}
		
		// get block structure (incl. exception handler)
		blocks= new ArrayList();
		Block cblock= null;
		int pc= 0;
		int b_num= 0;
		// The TreeMap gives the instructions in ascending pc order, which the block splitting
		// below relies on.
		for (Iterator it= pc2ins.keySet().iterator(); it.hasNext();) {
			Integer spc= (Integer) it.next();
			if (targets.containsKey(spc)) {
				Block prev= cblock;
				cblock= targets.get(spc);
				
				// handler for this block?
				for (Iterator eit= etable().iterator(); eit.hasNext();) {
					Code$ExceptionEntry exceptionEntry = (Code$ExceptionEntry) eit.next();
					// The end pc is exclusive, so a block starting exactly at endPC is not
					// protected by that entry.
					if (spc.intValue() >= exceptionEntry.startPC() && spc.intValue() < exceptionEntry.endPC()) {
						cblock.exceptions().add(exceptionEntry);
					}
				}
				
				// Blocks are numbered in order of their first pc; the byte offset is replaced by
				// this block number.
				cblock.setPC(b_num++);
				blocks.add(cblock);
				if (prev != null) {
					// A block that falls through into the next block gets an explicit goto so that
					// every block ends in a branch.
					if (prev.branch() == null) {
						// unterminated block
						prev.setBranch_ins(new Goto().setTarget(cblock));
					}
				}
				// A new block must start without a branch; a branch here means the same block was
				// reached twice.
				if (cblock.branch() != null) {
					throw new Error(spc+ " "+targets); 
				}
			}

			if (cblock == null) {
				throw new Error();
			}
			((Instruction) pc2ins.get(spc)).setPC(pc++);
			((Instruction) pc2ins.get(spc)).setBlock_ins(cblock);
			if (pc2ins.get(spc) instanceof Branch) {
				cblock.setBranch_ins((Branch) pc2ins.get(spc));
			} else {
				((List) cblock.instructions()).add(pc2ins.get(spc));
			}
		}
		// Lookups are only valid while reading; findTarget_ins fails after this point.
		targets= null;
	}

	@Override
	public boolean prepareWriteMember(plf.Class c, Key key) {
		if (blocks != null) {
			// blocks exist only if the code was disassembled
			int max = 0;
			// Block pcs are turned back into byte offsets so that branches and exception entries
			// can be written with real targets.
			for (Iterator it = blocks.iterator(); it.hasNext();) {
				Block b = (Block) it.next();
				b.setPC(max);
				for (ListIterator elit = b.instructions().listIterator(); elit.hasNext();) {
					Instruction ins = (Instruction) elit.next();
					elit.set(ins.prepareWrite(max, c, key));
					// The size may depend on the offset, so the running offset must be advanced in
					// block order.
					max += ins.size0_ins(max);
				}
				if (b.branch() != null) {
					b.setBranch_ins((Branch) b.branch().prepareWrite(max, c, key));
				}
				if (writesBranch_ins(b, it.hasNext() ? blocks.get(blocks.indexOf(b)+1) : null)) {
					max += b.branch().size0_ins(max);
				}
			}
			// Exception entries take their pcs from the blocks, so this must run after all blocks
			// have byte offsets.
			for (Iterator it = etable().iterator(); it.hasNext();) {
				Code$ExceptionEntry excep = (Code$ExceptionEntry) it.next();
				excep.prepareWrite_ins();
			}
		}
		return super.prepareWriteMember(c, key);
	}

	/** whether the branch of a block is written: not when there is none, nor when it is the
	 * goto that reading added to a block falling through into the next one
	 *
	 * @param b the block
	 * @param next the block written after it, or null
	 */
	private boolean writesBranch_ins(Block b, Block next) {
		if (b.branch() == null) {
			return false;
		}
		// only instructions read from the code belong to a block; the added goto does not
		return !(b.branch().getClass() == Goto.class
			 && b.branch().block() == null
			 && ((Goto) b.branch()).target() == next);
	}

	// determine immediate block dominator
	public void setDominators() {
		// full domination
		Map dom= new HashMap();

		// intialize
		for (Iterator it = blocks.iterator(); it.hasNext();) {
			Block block = (Block)it.next();
			dom.put(block, new HashSet());
		}

		// do fixpoint
		Set todo= new HashSet();
		// The first block is the entry; it has no dominators and is never revisited as a
		// successor.
		todo.add(blocks.get(0));
		while (!todo.isEmpty()) {
			Iterator it= todo.iterator();
			Block block= (Block) it.next();
			it.remove();
			Set dominate= (Set) dom.get(block); 
			Iterator sit= block.branches().iterator();
			Iterator eit= block.exceptions().iterator();
			while (true) {
				Block sblock;
				if (sit.hasNext()) {
					sblock= (Block) sit.next();
				} else if (eit.hasNext()) {
					// exception handlers are successors as well
					sblock= ((Code$ExceptionEntry) eit.next()).handler;
				} else {
					break;
				}
				if (sblock != blocks.get(0) && sblock != block && !dominate.contains(sblock)) {
					Set succDom=(Set) dom.get(sblock);
					// An empty set means the successor has not been reached yet, so it takes this
					// block and all its dominators.
					if (succDom.isEmpty()) {
						// found new successor
						succDom.add(block);
						succDom.addAll(dominate);
						todo.add(sblock);
					} else {
						if (succDom.contains(block)) {
							// successor has already domination of this block
							if(dominate.size()+1 == succDom.size()) {
								// fast-path
								if (!succDom.containsAll(dominate)) {
									throw new Error(dominate+" vs. "+succDom);
								}
							} else {
								// recompute domination
								succDom.retainAll(dominate);
								succDom.add(block);
								todo.add(sblock);
							}
						} else {
							// compute join over all predecessors
							if(succDom.retainAll(dominate)) {
								todo.add(sblock);
							}
						}
					}
				}
			}
		}

		// compute immediate dominator from domination
		Set done= new HashSet();
		done.add(blocks.get(0));
		dom.remove(blocks.get(0));
		// Blocks are peeled off from the entry outward: a block whose only remaining dominator is
		// a finished block has that block as its immediate dominator.
		while (true) {
			Iterator it= done.iterator();
			Block block= (Block) it.next();
			it.remove();
			for (Iterator dit= dom.keySet().iterator(); dit.hasNext();) {
				Block cur= (Block) dit.next();
				Set domination= (Set) dom.get(cur); 
				if (domination.contains(block)) {
					if (domination.size() == 1) {
						cur.setDominator(block);
						dit.remove();
						done.add(cur);
					} else {
						domination.remove(block);
					}
				}
			}
			if (dom.keySet().isEmpty()) {
				break;
			}
			// If nothing is left to peel but blocks remain, some block was never reached from the
			// entry.
			if (done.isEmpty() && !dom.keySet().isEmpty()) {
				throw new Error(dom+" not empty");
			}
		}
	}
	

	/** get the list of blocks represented by this <i>Code</i> attribute
	 *
	 * @param key 
	 * @return list of <i>Blocks</i>
	 */
	public List<Block> instructions(plf.Class c, Key key) {
		if (blocks == null) buildInstructions_ins(c, key);
		return blocks;
	}

	/** compute the control flow graph
	 *
	 */
	public void doControlFlow() {
		root= new Root(blocks.get(0));
		root.process();
	}

	/** writes one instruction at max, in its wide form where it has one
	 *
	 * @return the pc after it
	 */
	private int write_ins(Instruction ins, int max, DataOutputStream myDOS, plf.Class c, Key key) throws IOException {
		if (ins.isWide_ins()) {
			ins.writeWide(max, myDOS, c, key);
		} else {
			ins.write(max, myDOS, c, key);
		}
		max += ins.size0_ins(max);
		// Each written instruction must produce exactly the number of bytes it
		// reported.
		if (max != myDOS.size()) {
			throw new Error("size mismatch "+max+" "+myDOS.size()+" last instruction: "+ins); 
		}
		return max;
	}

	@Override
	public void writeMember(DataOutputStream dos, plf.Class c, Key key) throws IOException {
		if (blocks != null) {
			// blocks exist only if the code was disassembled
			int max = 0;

			ByteArrayOutputStream baos= new ByteArrayOutputStream();
			DataOutputStream myDOS= new DataOutputStream(baos);

			for (Iterator it = blocks.iterator(); it.hasNext();) {
				Block block = (Block) it.next();
				block.setPC(max);
				for (ListIterator iit = block.instructions().listIterator(); iit.hasNext();) {
					max = write_ins((Instruction) iit.next(), max, myDOS, c, key);
				}
				if (writesBranch_ins(block, it.hasNext() ? blocks.get(blocks.indexOf(block)+1) : null)) {
					max = write_ins(block.branch(), max, myDOS, c, key);
				}
			}

			setCodeBytes(baos.toByteArray());
		}
		super.writeMember(dos, c, key);
	}

	/** data flow analysis
	 * fills in the stack and local values of the blocks
	 * and removes blocks that are never reached
	 *
	 * @param c 
	 * @param m 
	 * @param env 
	 */
	public void doDFA(plf.Class c, shape.Member m, Environment env) {
		// blocks are taken in code order, so that a block is mostly reached after the blocks
		// before it have settled
		Set toDo= new TreeSet(new Comparator() {
			public int compare(Object a, Object b) {
				return ((Block) a).getPC() - ((Block) b).getPC();
			}
		});

		// clear states

		for (Iterator it = blocks.iterator(); it.hasNext();) {
			Block block = (Block) it.next();
			block.clearDFAState();
		}

		// prepare stack, local var for start block
		Block sb= blocks.get(0);
		sb.locals= new ArrayList();
		sb.stack= new LinkedList();
		int local= 0;

		// set local var for this and args
		if (!m.binaries().contains(Constants_meta.STATIC)) {
			Value$This_ins value= new Value$This_ins(c);
			value.block= sb;
			sb.locals.add(value);
			local++;
		}

		for (int i= 0; i < m.procedure().args().size(); i++) {
			Arg arg= m.procedure().args().get(i);
			Value$Arg_ins value= new Value$Arg_ins(i, arg);
			value.block= sb;
			sb.locals.add(value);
			local++;
			// a long or double argument takes two slots
			if (arg.type().stackWidth_ins() == 2) {
				sb.locals.add(Value.SECOND);
				local++;
			}
		}

		// set errors
		for (int i= local; i < maxLocal(); i++) {
			sb.locals.add(Value.ERROR);
		}

		if (sb.locals.size() != maxLocal()) {
			throw new Error();
		}

		toDo.add(sb);

		// fill in stack values
		Machine machine= new Machine(env);

		while (!toDo.isEmpty()) {
			// get state from block
			Iterator it= toDo.iterator();
			Block block= (Block) it.next();
			it.remove();
			machine.init(block);
			machine.isStore= true;
			for (Iterator eit= block.instructions().iterator(); eit.hasNext();) {
				Instruction ins= (Instruction) eit.next();
				// create exception values
				if (machine.isStore) {
					for (Iterator ceit= block.exceptions().iterator(); ceit.hasNext();) {
						Code$ExceptionEntry exc= (Code$ExceptionEntry) ceit.next();
						if (exc.handler == null) {
							throw new Error("how can this be null: "+exc);
						}
						// The exception value must point back to its own entry.
						if (exc.value_ins().exc != exc) {
							throw new Error("WTF? "+exc.hashCode()+" "+exc.value_ins().hashCode()+" "+exc.value_ins().exc.hashCode());
						}
						if (exc.value_ins().exc.handler == null) {
							throw new Error("WTF?");
						}
						// push exception on stack
						Machine ef= machine.copy();
						ef.stack.clear();
						ef.push(exc.value_ins());
						if (ef.mergeInto(block, exc.handler)) {
							toDo.add(exc.handler);
						}
					}
					machine.isStore= false;
				}
				// clear args
				ins.args().clear();
				ins.execute(machine);
			}
			if (block.branch() != null) {
				// clear args
				block.branch().args().clear();
				block.branch().execute(machine);
			}
			// propagate state
			for (Iterator sit= block.branches().iterator(); sit.hasNext();) {
				Block sblock= (Block) sit.next();
				try {
					// A successor is revisited only if merging changed its state, so the loop
					// stops at a fixpoint.
					if (machine.mergeInto(block, sblock)) {
						toDo.add(sblock);
					}
				} catch (Error error) {
					System.err.println(block+" "+machine+" "+sblock.dfaString_ins()+" "+machine);
					throw error;
				}
			}
		}

		// remove dead code from blocks
		for (Iterator it = blocks.iterator(); it.hasNext();) {
			Block block = (Block) it.next();
			// A block whose stack was never set was never reached from the entry block.
			if (block.stack == null) {
				System.err.println("REMOVING DEAD CODE: "+block);
				block.print(null, System.err);
				it.remove();
			}
		}
	}

	/** pretty print the control flow graph
	 * prints out the simplied instructions for each block
	 *
	 * @param e environment
	 * @param out stream for output of the control flow graph
	 */
	public void printInstructions(Environment e, PrintStream out) {
		for (Iterator it = blocks.iterator(); it.hasNext();) {
			Block b = (Block) it.next();
			b.print(e, out);
		}
	}


	/** format as <i>String</i>: the limits, and once disassembled the instructions of each
	 * block and the exception table
	 *
	 * @return a <i>String</i>
	 */
	public String toString() {
		if (blocks == null) {
			return super.toString();
		}
		String s = "max stack "+ maxStack()+ ", max locals "+ maxLocal()+ "\n";
		for (Block block : blocks) {
			s += block+ ":\n";
			for (Instruction ins : block.instructions()) {
				s += "    "+ ins+ "\n";
			}
			if (block.branch() != null) {
				s += "    "+ block.branch()+ "\n";
			}
		}
		for (Code$ExceptionEntry e : etable()) {
			s += "try "+ e.start+ " until "+ e.end+ " catch "+ (e.catchType() == null ? "any" : e.catchType().javaSource())+ " at "+ e.handler+ "\n";
		}
		return s;
	}

	/** the call site of an invokedynamic: a method reference without a class, whose key is
	 * the name and descriptor the call site gives
	 *
	 * @param c the class whose pool holds the call site
	 * @param index pool index of the call site
	 * @return a <i>MethodRef</i> with a null class
	 */
	public static MethodRef callSite_ins(plf.Class c, int index) {
		Pool$Entry$InvokeDynamic_bt site = (Pool$Entry$InvokeDynamic_bt) c.body().pool().get(index);
		Key key = new Key().set(new shape.Procedure());
		key = key.set(key.nameType().setName(new name.Member(site.name)))
			.parseJvmType_bt(site.type, c.pkg().root().env());
		return new MethodRef(null, key);
	}

	/** find block with given pc
	 * during setup only: find or create block with given pc
	 *
	 * @param pc the border describing the block to find
	 *
	 * @return Block with the given pc
	 */
	public Block findTarget_ins(int pc) {
		return targets.get(new Integer(pc));
	}
}
