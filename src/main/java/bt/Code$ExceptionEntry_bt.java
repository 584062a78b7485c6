package bt;

	/** entry in the exception table
	 *
	 *
	 */
	public class Code$ExceptionEntry_bt implements Cloneable {

		/** pc of start of critical region */
		protected int startPC;

		/** pc of end of critial region */
		protected int endPC;

		/** pc of exception handler code */
		protected int handlerPC;

		/** type of caught exception */
		protected type.Class catchType;

		/** initiate entry in the exception table
		 *
		 *
		 */
		public Code$ExceptionEntry_bt(int sp, int ep, int hp, type.Class ct) {
			// endPC is exclusive: the protected range covers pcs from startPC up to but not
			// including endPC.
			startPC= sp;
			endPC= ep;
			handlerPC= hp;
			catchType= ct;
		}

		protected void setEndPC(int endPC) {
			this.endPC = endPC;
		}

		public type.Class catchType() {
			return catchType;
		}

		protected void setStartPC(int startPC) {
			this.startPC = startPC;
		}

		public int handlerPC() {
			return handlerPC;
		}

		public Code$ExceptionEntry copy_bt() {
			try {
				// Only Code$ExceptionEntry instances can be copied; copying a plain base instance
				// fails the cast and throws an Error.
				return (Code$ExceptionEntry) clone();
			} catch (Exception e) {
				throw new Error(""+e);
			}
		}

		protected void setHandlerPC(int handlerPC) {
			this.handlerPC = handlerPC;
		}

		public int startPC() {
			return startPC;
		}

		public int endPC() {
			return endPC;
		}

		/** format as <i>String</i>
		 *
		 * @return a <i>String</i>
		 */
		public String toString() {
			// catchType must not be null here.
			return ""+startPC+":"+endPC+":"+handlerPC+":"+catchType.javaSource();
		}
			
	}
