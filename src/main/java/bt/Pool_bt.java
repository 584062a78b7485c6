/*
 * Keeps a class file's constant pool as a list indexed by pool slot, with the shared ZERO entry at
 * slot 0. read_bt fills it from a stream, adding a placeholder after each wide entry so indices
 * match the file's numbering. For writing, prepareWrite_bt empties every slot that isn't a
 * Preserve entry into free. The alloc calls then reuse an equal entry through allocated or fill a
 * free or new slot. write_bt plugs leftover free slots before writing the count and entries, so
 * allocations belong between those two calls.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import type.Ref;

public class Pool_bt {
    /**
     * Slot i holds the entry at pool index i; after prepareWrite_bt an emptied slot holds null
     * until it is reused.
     */
    protected final List<Pool.Entry> entries = new ArrayList<Pool.Entry>();
    /**
     * Entry-to-index map since the last prepareWrite_bt; an equal entry asked for again gets the
     * recorded index instead of a new slot.
     */
    final Map<Pool.Entry,Integer> allocated = new HashMap<Pool.Entry,Integer>();
    
    static final Pool$Entry$Empty_bt ZERO = new Pool$EntryZero_bt();
    
    /**
     * Indices emptied by prepareWrite_bt and not yet reused; as a HashSet it hands them out in no
     * promised order.
     */
    final Set<Integer> free;
    public Pool_bt(){
        free = new HashSet<Integer>();
    }
    //iff Pool is expecting to be written
    public void prepareWrite_bt(){
        if( entries.size() == 0 )
            entries.add(ZERO);
        
        if( entries.get(0) != ZERO )
            throw new Error();
        
        free.clear();
        
        allocated.clear();
        // skip ZERO
        for( int i=1; i<entries.size(); i++ ){
            if( entries.get(i) == ZERO )
                throw new Error();
                
            // Example: [ZERO, Utf8, Preserve P, Class] becomes [ZERO, null, P, null] with free =
            // {1, 3}.
            if( !(entries.get(i) instanceof Pool$Entry$Preserve_bt) ){
                entries.set(i, null);
                free.add(new Integer(i));
            }
        }
        
        // assume that entries have had `Preserve' entries already allocated
        // such that other parts of the method may refer to them
        for( int index=0; index<entries.size(); index++ )
            if( entries.get(index) != null ){
                entries.get(index).prepareWrite_bt((Pool) this);
                // Slot 0 counts too, so ZERO and each Preserve entry are recorded here and keep
                // their indices.
                allocated.put(entries.get(index), new Integer(index));
            }
    }
    public Pool replace_bt(Replace r){
        Pool ans = new Pool();
        for( int i=0; i<entries.size(); i++ )
            ans.entries.add(entries.get(i).replace_bt(r));
        return ans;
    }
    public void write_bt( DataOutputStream d )
      throws IOException {
        // Each remaining free index gets a fresh Utf8 entry, so no null slot reaches the write
        // loop.
        while( !free.isEmpty() ){
            // go through indices, allocating from free map
            final Iterator<Integer> g = free.iterator();
            final int index = g.next();
            g.remove();
                            
            final Pool$Entry$Utf8_bt alloc = new Pool$Entry$Utf8_bt();
            alloc.utf8 = "";
            entries.set(index,alloc);
        }
        
        // The count includes slot 0 and the wide placeholders, matching the count that read_bt
        // checks.
        d.writeShort(entries.size());
        int i = 0;
        try{
            for( ; i<entries.size(); i++ ){
                 entries.get(i).write_bt(d);
            }
        }
        catch( Error e ){ System.err.println("index: "+i ); throw e; }
    }
    public int allocNameType_bt(name.Member m, String type_){
        return allocNameType_bt(m.javaSource(),type_);
    }
    public Pool.Entry get(int i) {
		return entries.get(i);
	}
    public int allocNameType_bt(String javaSource, String type_){
        final Pool$Entry$NameType_bt anInstance = new Pool$Entry$NameType_bt();
        anInstance.name = javaSource;
        anInstance.type = type_;
        
        return nextIndex(anInstance);
    }
	public void read_bt( DataInputStream d ) 
      throws IOException {
        // read_bt expects an empty list: it appends ZERO itself and throws if that entry isn't
        // slot 0.
        final int count = d.readUnsignedShort();
        // leave ZERO as 0th entry
        entries.add(ZERO);
        if( entries.size() != 1 )
            throw new Error();
        
        // The loop runs on slot count, not on entries read, because a wide entry fills two slots;
        // overshooting count is caught by the check after the loop.
        while( entries.size() < count ){
            Pool.Entry ent;
            try{
                 ent = Pool$Entry_bt.readEntry(d);
            }
            catch( Throwable e ){
                e.printStackTrace();
                System.err.println("index: "+entries.size());
                for( int i=0; i<entries.size(); i++ )
                    System.err.println(i+"\t"+entries.get(i));
                throw new Error();
            }
            
            entries.add(ent);
            if( ent.isWide_bt() )
                entries.add(new Pool$Entry$Empty_bt());
        }
        if( entries.size() != count )
            throw new Error();
	    
	    
	}    
    /**
     * The check throws if the slot returned holds a string other than str.
     */
    public int allocUtf8(String str){
        final Pool$Entry$Utf8_bt anInstance = new Pool$Entry$Utf8_bt();
        anInstance.utf8 = str;
        int ans = nextIndex(anInstance);
        if( !entries.get(ans).utf8().equals(str) )
            throw new Error( "expected "+anInstance+" but allocated "+entries.get(ans) );
            
        return ans;
    }
    /**
     * Returns the index of an equal allocated entry if one exists. Otherwise a narrow entry takes
     * a free slot, and a wide one, or any entry when free is empty, is appended. A wide entry also
     * gets a placeholder after it, so it occupies two consecutive slots. anInstance's
     * prepareWrite_bt runs before the lookup.
     */
    private int nextIndex(Pool.Entry anInstance) {
        anInstance.prepareWrite_bt((Pool) this);
        final int next;
        if( allocated.containsKey(anInstance) ){
            return allocated.get(anInstance).intValue();
        }
        else if( !free.isEmpty() && !anInstance.isWide_bt() ){
            // next is head of free
            next = free.iterator().next();
            
            free.remove(next);
                
            if( entries.get(next) != null )
                throw new Error(entries.get(next)+" at index "+next+" was on free list!");
                
            entries.set(next, anInstance);
        }
        else{
            entries.add(anInstance);
            next = entries.size() - 1;
            
            if( anInstance.isWide_bt() ){
                entries.add(new Pool$Entry$Empty_bt());
            }
        }
            
        // put must not replace a mapping, so an earlier equal key here is an Error.
        if( allocated.put(anInstance, new Integer(next)) != null )
            throw new Error();
        
        return next;
    }
	/**
	 * Finding a string allocates it when it isn't in the pool yet.
	 */
	public int findUtf8_bt(String string) {
		return allocUtf8(string);
	}
	public int allocMethod(MethodRef ref) {
		// a method of an interface is referred to through an interface method entry
		final Pool$Entry$MethodRef_bt anInstance =
			ref.clazz().rawShape().isSet(flag.Constants_meta.INTERFACE)
				? new Pool$Entry$InterfaceRef_bt() : new Pool$Entry$MethodRef_bt();
		anInstance.setRef_bt(ref);
		return nextIndex(anInstance);
	}
	/**
	 * Resolves entries in index order; an Error is reported with the entry, its index and the
	 * entry before it, then rethrown as a new Error.
	 */
	public void resolve_bt(plf.Class context){
	    for( int i=0; i<entries.size(); i++ )
	        try{
	            entries.get(i).resolve_bt(context);
	        }
	        catch( Error e ){
	            e.printStackTrace();
	            System.err.println("error resolving "+entries.get(i)+" at "+i+" previous "+entries.get(i-1));
	            throw new Error();
	        }
	}
    public int allocClass(Ref type) {
        Pool$Entry$Class_bt anInstance = new Pool$Entry$Class_bt();
        anInstance.ref = type;

        int next = nextIndex(anInstance);
        if( !entries.get(next).clazz().equals(type) )
            throw new Error("wtf "+entries.get(next).clazz()+" vs. "+type);
        
        return next;
    }
	public int allocConstant(Object c) {
		
		Pool.Entry ent;
		// Integer, Float, Long, Double and String each get their own constant entry; anything
		// else, null included, throws.
		if( c instanceof Integer ){
		    Pool$Entry$CInteger_bt anInstance = new Pool$Entry$CInteger_bt();
		    anInstance.n = (Integer) c;
		    ent = anInstance;
		}
		else if( c instanceof Float ){
		    Pool$Entry$CFloat_bt anInstance = new Pool$Entry$CFloat_bt();
		    anInstance.n = ((Float) c).floatValue();
		    ent = anInstance;
		}
		else if( c instanceof Long ){
		    Pool$Entry$CLong_bt anInstance = new Pool$Entry$CLong_bt();
		    anInstance.n = (Long) c;
		    ent = anInstance;
		}
		else if( c instanceof Double ){
		    Pool$Entry$CDouble_bt anInstance = new Pool$Entry$CDouble_bt();
		    anInstance.n = (Double) c;
		    ent = anInstance;
 		}
		else if( c instanceof String ){
		    Pool$Entry$CString_bt anInstance = new Pool$Entry$CString_bt();
		    anInstance.string = (String) c;
		    ent = anInstance;
		}
		else
		    throw new Error("unknown constant: "+c);
		    
		return nextIndex(ent);
	}
	public int allocField(FieldRef ref) {
		final Pool$Entry$FieldRef_bt anInstance = new Pool$Entry$FieldRef_bt();
		anInstance.setRef_bt(ref);
		return nextIndex(anInstance);
	}
	static boolean dbg = false;
}
