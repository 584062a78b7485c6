/*
 * Reads and writes the Signature attribute, the generic signature string of a class, field or
 * method. Reading parses that string. Leading type parameters go through parseParam_bt into a
 * generics list, then come a field's type, a method's argument and return types with an optional
 * '^' throws part, or a class's superclass and interfaces. Writing has two phases: a prepareWrite
 * method builds the string, keeps it in toWriteSig and allocates it in the pool. write then asks
 * the pool for it again, writes the index and clears toWriteSig.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import shape.Arg;
import shape.Key;
import shape.Key_bt;
import shape.Key_meta;
import shape.Member_meta;
import shape.NameType;
import shape.Procedure;
import shape.Procedure_meta;
import shape.Throwz;
import shape.Type_meta;

import type.Environment;
import type.GJVariable;
import type.GJVariable_meta;
import type.Type;
import type.Type$Rest_bt;
import type.Type_bt;

public class Signature_bt extends Attr implements Cloneable {
    /**
     * String built by the last prepareWrite call and consumed by write; null outside that window.
     */
    String toWriteSig = null;
    
    /**
     * The class form is the optional "<name:bound...>" list, then the superclass string, then each
     * interface string, joined with no separators; e.g. one parameter T gives "<T:" + bound + ">"
     * + superclass + interfaces.
     */
    public boolean prepareWriteClass( plf.Class c ){
        // don't need signature if no supertype
        if( c.newType().shape().zuper() == null )
            return false;
        
        String ans; {
            ans = "";
            
            if( !c.body().generics_bt().isEmpty() ){
                String gdecls = "<";
                for( GJVariable param : c.body().generics_bt() ){
                    gdecls += param.name()+":"+param.bound().jvmTypeString_bt();
                }
                gdecls += ">";
                
                ans = gdecls;
            }
        }
        
        final Type_meta self = c.newType().shape();
        ans += self.zuper().jvmTypeString_bt();
        for( type.Class iface : self.interfaces() )
            ans += iface.jvmTypeString_bt();
        
        toWriteSig = ans;
        // Allocated now so the pool slot exists before the pool is written; write only looks it up
        // again.
        c.body().pool().allocUtf8(ans);
        
        return super.prepareWriteClass(c);
    }
    protected void write(DataOutputStream out, plf.Class c, shape.Base shape) throws IOException {
        super.write(out,c,shape);
        // allocUtf8 on the same string finds the entry allocated during preparation through the
        // pool's allocated map, so no second slot is made.
        out.writeShort(c.body().pool().allocUtf8(toWriteSig));
        toWriteSig = null;
    }
    
    /**
     * The attribute body is a single two-byte pool index.
     */
    protected int size(plf.Class c, shape.Base shape) {
        return 2;
    }
    
    public Attr readMember( int size, DataInputStream d, plf.Class context, Member bbr, shape.Member member ) 
        throws IOException {
        final Signature sig_ = (Signature) super.readMember(size, d, context, bbr, member);
        
        
        int sigi = d.readUnsignedShort();
        String sig = context.body().pool().get(sigi).utf8();
        
        // An empty key that parseJvmType_bt fills from the "(args)return" part.
        final Key_bt read = new Key().set(new NameType()).set(new Procedure());
        
        if( member instanceof shape.Field ){
            try {
	            Type ans = Type_bt.parseJvmType(sig,context.pkg().root().env());
	            member.set( member.nameType().setType(ans) );
	        }
            catch( Error e ){
                System.err.println("index = "+sigi+", "+sig);
                throw e;
            }
        }
        else{
            String afterParams = sig;
            // A method's own type parameters are added to bbr's generics list, and only the text
            // after '>' is kept.
            if( sig.charAt(0) == '<' )
               afterParams = parseParam_bt(sig.substring(1,sig.length()),context.pkg().root().env(),bbr.generics_bt());
            
            // Everything before the first '^' is "(args)return"; the text after it, if any, is the
            // throws part.
            String argsAndReturn = (afterParams.indexOf('^') == -1 ? afterParams : afterParams.substring(0,afterParams.indexOf('^')));
            final Key_meta anSig = read.parseJvmType_bt(argsAndReturn, context.pkg().root().env()); 
            
            member.set( member.nameType().setType(anSig.nameType().type()) );
            // The parsed argument types replace the member's procedure only when the counts match;
            // otherwise just the return type changes.
            if( anSig.procedure().args().size() == member.procedure().args().size() ){
            	member.set(anSig.procedure());
            }
            
            // maybe a throws clause
            if( afterParams.indexOf('^') != -1 ){
                // parseJvmType reads one type from the front and passes it with the remaining text
                // to doit_bt. Example: for "^Ljava/io/IOException;^TX;" doit_bt adds IOException,
                // strips the next '^', adds X's bound, then stops on empty text.
                Throwz ansz = (Throwz) Type_bt.parseJvmType(afterParams.substring(afterParams.indexOf('^')+1,afterParams.length()), context.pkg().root().env(),
                  new Type$Rest_bt() {

                    Throwz throwz = new Throwz();
                    public Throwz doit_bt(Type t_, String sig, Environment env) {
                        // A thrown type variable ("^TX;") stands for its bound.
                        throwz = throwz.add(t_ instanceof GJVariable ? ((GJVariable) t_).bound() : (type.Class) t_);
                        
                        if( sig.length() == 0 )
                            return throwz;
                        else // each further thrown type starts with its own '^'
                            return (Throwz) Type_bt.parseJvmType(sig.charAt(0) == '^' ? sig.substring(1) : sig, env, this);
                    }
                        
                    });
            }
        }
        
        return sig_;
    }
    
    /**
     * Method form: "<name:bound...>" from the body's member for k, then "(" + each argument + ")"
     * + return type, then "^" + each thrown type. A field gets only its type string. Argument,
     * return and thrown types come from the shape's actual init or method, chosen by whether k is
     * among the inits. The body's methods() must hold a member for k.
     */
    public boolean prepareWriteMember( plf.Class context, Key k ){
        final String ans; {
            if( k.procedure() != Procedure_meta.EMPTY ){
                String methodSig; {
                    final Member_meta memberShape;
                    if( context.newType().shape().inits().contains(k) )
                        memberShape = context.newType().shape().actualInit(k);
                    else
                        memberShape = context.newType().shape().actualMethod(k);
                    
                    methodSig = "";
                    Member member = context.body().methods().get(k);
                    if( !member.generics_bt().isEmpty() ){
                        String gdecls = "<";
                        
                        for( GJVariable g : member.generics_bt() )
                            gdecls += g.name()+":"+g.bound().jvmTypeString_bt();
                        gdecls += ">";
                        
                        methodSig = gdecls;
                    }
                    
                    methodSig += "(";
                    // Argument, return and thrown types use gjTypeString_bt, while parameter
                    // bounds use jvmTypeString_bt.
                    for( Arg param : memberShape.procedure().args() )
                        methodSig += param.type().gjTypeString_bt();
                    methodSig += ")";
                    methodSig += memberShape.nameType().type().gjTypeString_bt();
                    
                    // each thrown type has its own '^'
                    for( type.Class thrown : memberShape.throwz().members() )
                        methodSig += "^" + thrown.gjTypeString_bt();
                }
                
                ans = methodSig;
            }
            else
                ans = k.nameType().type().gjTypeString_bt();
        }
        
        toWriteSig = ans;
        context.body().pool().allocUtf8(ans);
        
        return super.prepareWriteMember(context,k);
    }
    
    /**
     * Parses a type parameter list whose leading '<' is already removed, adds one GJVariable per
     * parameter to list, and returns the text after the closing '>'. Example:
     * "T:Ljava/lang/Object;>(TT;)V" reads name T, parses its bound, adds T, meets '>' and returns
     * "(TT;)V". A further parameter would be read by calling parseParam_bt again on the rest.
     */
    String parseParam_bt( final String s, final Environment env, final List<GJVariable> list ){
        final String typeName = s.substring(0,s.indexOf(':'));
        
        return (String) Type_bt.parseJvmType
          (s.substring(s.indexOf(':')+1,s.length()), env, new Type$Rest_bt(){
            // doit_bt runs again through this same callback for each extra ':' bound, so this flag
            // stops the variable from being added twice.
            boolean added = false;
            public Object doit_bt(Type t_, String rest, Environment env) {
                // A bound that is itself a type variable stands for that variable's bound.
                final type.Class bound = t_ instanceof GJVariable ? ((GJVariable) t_).bound() : (type.Class) t_;
                // The bound is kept raw: only its erasure is written (jvmTypeString_bt), and a bound
                // naming the variable (T extends Comparable<T>) would make replacing it loop.
                if( !added )
                    list.add(new GJVariable(typeName,bound.raw()));
                added = true;
                
                // Further interface bounds (":Ljava/lang/Comparable<-TT;>;") are read and dropped.
                if( rest.length() != 0 && rest.charAt(0) == ':' )
                    return Type_bt.parseJvmType(rest, env, this);
                if( rest.length() == 0 )
                    throw new Error("missing > "+s);
                else if( rest.charAt(0) != '>' )
                    return parseParam_bt(rest,env,list);
                else
                    return rest.substring(1,rest.length());
            } });
    }
    
    public boolean isDerived(){
        return true;
    }
    public String name(){
        return "Signature";
    }
    /**
     * The class form puts type parameters into the class body's generics. The remaining text goes
     * to a callback that takes the first type it receives as the superclass and any later one as
     * an interface.
     */
    public Attr readClass( int size, DataInputStream d, plf.Class context, shape.Class shape ) 
        throws IOException {
        
        final Signature sig_ = (Signature) super.readClass(size,d,context,shape);
        final int sigi = d.readUnsignedShort();
        
        String sig;{
            sig = context.body().pool().get(sigi).utf8();
            if( sig.charAt(0) == '<' ){
                // parseParam_bt already drops the '>', so what it returns starts at the superclass.
                sig = parseParam_bt(sig.substring(1,sig.length()),context.pkg().root().env(),context.body().generics_bt());
            }
        }
        
        Type_bt.parseJvmType(sig, context.pkg().root().env(), new Type$Rest_bt(){
                  private boolean isSuperClass = true;
                  public Object doit_bt(Type t_, String rest, Environment env) {
                        if( isSuperClass ){
                            type.Class zuper = (type.Class) t_;
                            isSuperClass = false;
                        }
                        else{
                            type.Class iface = (type.Class) t_;
                        }
                        return null;
                  }
              });
        return sig_;
    }
    public Signature_bt() {
        super();
    }
}
