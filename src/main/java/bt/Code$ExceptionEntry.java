package bt;

import ins.Block;
import ins.Value$Exception;

	/** entry in the exception table
	 *
	 *
	 */
	public class Code$ExceptionEntry extends Code$ExceptionEntry_bt {
		/** block where this region begins */
		public Block start;			

		/** block where this region ends */
		public Block end;			

		/** block where this handler begins */
		public Block handler;		

		/** specialized Exception for this handler */
		private Value$Exception value;
			
		public Code$ExceptionEntry(int sp, int ep, int hp, type.Class ct) {
			super(sp, ep, hp, ct);
		}

		/** set the pc values from the blocks before writing out the byte code
		 *
		 */
		public void prepareWrite_ins() {
			// Blocks must already have byte offsets from prepareWriteMember.
			startPC= start.getPC();
			endPC= end.getPC();
			handlerPC= handler.getPC();
		}

		/** format as <i>String</i>
		 *
		 * @return a <i>String</i>
		 */
		public String toString() {
			return super.toString()+" "+start+"-"+end+":"+handler;
		}

		public Object clone() throws CloneNotSupportedException {
			Code$ExceptionEntry ee= (Code$ExceptionEntry) super.clone();
			// The clone drops the cached value, so value_ins builds a new one that points to the
			// clone.
			ee.value= null;
			return ee;
		}
			
		public Value$Exception value_ins() {
			// Created lazily and kept, so every call returns the same exception value for this
			// entry.
			if (value == null) {
				value= new Value$Exception(this);
			}
			return value;

		}
	}
