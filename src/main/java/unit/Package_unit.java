/*
 * Models a unit package that can instantiate a signature. It records bindings for the signature's
 * argument variables, lexemes, generics and parameter packages, and builds its classes and their
 * shapes from the signature's self package and from an optional extended package. resolve moves
 * forward through three ordered stages: classes, then shapes, then full. The state field ensures
 * each stage runs at most once, and each stage first brings the extended package to that same
 * stage. setExtended links two packages in both directions. setDefaults_unit fills unbound entries
 * from supers, the extending package or the given root, and readers see the binding maps through
 * unmodifiable views.
 */
package unit;

import flag.Constants_meta;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import name.Expanded;
import name.Variable;

import shape.Procedure;
import shape.Replace;

import type.Ref;

public class Package_unit extends Package_unit0 {
	/**
	 * Stage values in increasing order. resolve compares them with < and >=, so the numeric order
	 * is part of the contract.
	 */
	public static final int UNRESOLVED = 0;
	public static final int CLASS_RESOLVED = 1;
	public static final int SHAPE_RESOLVED = 2;
	public static final int FULL_RESOLVED = 3;
	protected Signature signature;
	public boolean visible=true;
	public Map<ArgVar,Procedure> argVarBindings = new HashMap();
	public Map<Variable,Expanded> lexemeBindings = new HashMap();
	public Map<type.Variable,Ref> genericBindings = new HashMap();
	public Map<Package,type.Package> pkgBindings = new HashMap();
	/**
	 * These views wrap the live maps, so they reflect later puts into the public fields, whether
	 * made by bind or by setDefaults_unit.
	 */
	private Map<ArgVar,Procedure> argVarBindingsView = Collections.unmodifiableMap(argVarBindings);
	private Map<Variable,Expanded> lexemeBindingsView = Collections.unmodifiableMap(lexemeBindings);
	private Map<type.Variable,Ref> genericBindingsView = Collections.unmodifiableMap(genericBindings);
	private Map<Package, type.Package> pkgBindingsView = Collections.unmodifiableMap(pkgBindings);
	/**
	 * Current stage. It starts at UNRESOLVED and is raised only at the end of a completed stage in
	 * resolve.
	 */
	int state;
	protected boolean isResolved;
	
	//extending fields
	public Package extending;
	/**
	 * setExtended sets both links together: extended is the package whose classes this one
	 * inherits, and extending is the reverse link.
	 */
	public Package extended;

	public Package_unit(Root e, name.Package p) { 
		super(e, p);
	  isResolved=false;
	  state=UNRESOLVED;
	  if(p.equals(name.Package.ANONYMOUS))
	  	throw new Error("\""+p+"\" is empty?");
  }	
  protected Unit unit_unit() { return (Unit)root(); }
  public void setSignature(Signature s) { this.signature=s; }
  public boolean isImport() { return unit_unit().imports().contains(this); }	
  public boolean containsClass(name.Class c) {
  	// Inside a signature, a parameter package answers true for any class name, without consulting
  	// its own class map.
  	if(root() instanceof Signature) {
  		if(isParam()) return true;
  	}
  	return super.containsClass(c);
  }
  public String toString() { return preface_unit()+"package \""+name()+"\""; }
  /**
   * Raises the package to toState, running only the stages still pending. For example, with state
   * CLASS_RESOLVED and toState FULL_RESOLVED, the class stage is skipped and the shape and full
   * stages run. Parameter packages of a signature are never resolved.
   */
  public void resolve(Environment env, int toState) {
		if(state>=toState) return;
		if(root() instanceof Signature && isParam()) 
			return;
		
		// Missing argument-variable bindings are reported through env.fail and the error stream;
		// resolution continues rather than stopping.
		if(signature!=null && state<CLASS_RESOLVED && toState>=CLASS_RESOLVED) {
			Iterator i = signature.argVars().values().iterator();
  		while(i.hasNext()) {
				ArgVar av = (ArgVar)i.next();
  			if(!argVarBindings().containsKey(av)) {
  				env.fail();
  				env.err().println("argument parameter "+av+" of signature "+signature.name()+" not bound for package "+this);
  			} 	
  		}
  		
  		i = signature.lexemes().values().iterator();
  		while(i.hasNext()) {
				Variable v = (Variable)i.next();
  		}
		}
		
		// The replace table is rebuilt on each call. Lexemes are mapped whenever shapes are still
		// pending, so the class names at the class stage already reflect lexeme bindings.
		Replace replace=new Replace();
  	if(signature!=null && state<SHAPE_RESOLVED) {
  		Iterator i = signature.lexemes().values().iterator();
  		
  		//first assign package-internal lexemes
  		
  		while(i.hasNext()) {
  			Variable v=(Variable)i.next();
  			if(lexemeBindings().containsKey(v)) {
  				// A key present but bound to null is treated as an internal error.
  				if(lexemeBindings().get(v)==null) {
  					throw new Error();
  				}
  				replace.map(v,lexemeBindings().get(v));
  			}
  		}
  	}
  	
  	if(state<CLASS_RESOLVED && toState>=CLASS_RESOLVED) {
  		
  		// create the classes inherited from the extended package,
  		// then those of the signature's self not already inherited
  			
			if(extended!=null)
				extended.resolve(env, CLASS_RESOLVED);	
			
			if (extended != null) {
				Iterator i = extended.classes().values().iterator();
				while (i.hasNext()) {
					Class c = (Class) i.next();
					// Inherited classes are recreated here under their package-free names, so they
					// belong to this package.
					new Class((Package) this, c.name().nopkg());
				}
			}
			
			if(signature!=null) {
				Iterator i = signature.self().classes().values().iterator();
				while (i.hasNext()) {
					Class c = (Class) i.next();
					// The signature class name is renamed through the lexeme mappings. For
					// example, if a self class named by a lexeme bound to X, class X is created
					// here unless the extended package already has an X.
					name.Class cname = c.name().nopkg().replace(replace);
					if (extended == null || !extended().classes().containsKey(cname.nopkg())) {
						new Class((Package) this, cname.nopkg());
					}
				}
			}
			state=CLASS_RESOLVED;
		}
		
		// Shape stage, part one: extend replace with generic, self-package, parameter-package and
		// argument mappings, in that order.
		if(signature!=null && state<SHAPE_RESOLVED && toState>=SHAPE_RESOLVED) {
			// map the generic, package and argument bindings into the replace table
			
			Iterator i = signature.generics().values().iterator();
			while(i.hasNext()) {
				type.Variable v = (type.Variable)i.next(); 
				if(genericBindings().containsKey(v)) {
					if(genericBindings().get(v)==null)
						throw new Error();
					replace.map(v, (Ref)genericBindings().get(v));
				} else {
					env.fail();
					env.err().println("generic "+v+" of signature "+signature.name()+" not bound for package "+this);
				}
			}

			if(sig()!=null && pkgBindings().containsKey(sig().self())) 
				replace.map(sig().self(), pkgBindings().get(sig().self()));
			
			// Each parameter must be bound. When the actual is a package of a Unit, it is first
			// brought to CLASS_RESOLVED. It must then contain every parameter class after
			// renaming, and the found type must equal the parameter class type after replacement;
			// otherwise an Error is thrown.
			i = signature.params().iterator();

			while(i.hasNext()) {
				Package p = (Package)i.next();
				if(pkgBindings().containsKey(p)) {
					if(pkgBindings().get(p)==null) throw new Error("bound to null: "+p+" of "+this);
					replace.map(p, pkgBindings().get(p));
					type.Package actual=pkgBindings().get(p);
					if(actual instanceof Package) {
						Package pa = (Package)actual;
						if((pa.root() instanceof Unit)) {
							pa.resolve(env, CLASS_RESOLVED);

							Iterator k = p.classes().values().iterator();
							while(k.hasNext()) {
								Class ck = (Class)k.next();
								name.Class cj=ck.name().nopkg().replace(replace);
								if(!pa.containsClass(cj.nopkg())) {
									Package extPkg=pa;
									while(extPkg!=null) {
										// Writes each package of the actual's extension chain,
										// with its class names, to standard error before reporting
										// the missing class.
										System.err.println(extPkg+" "+extPkg.classes().keySet());
										extPkg=extPkg.extended();
									}
									env.fail();
									env.err().println(pa+" does not contain class \""+cj.nopkg()+"\" required for "+p+" of "+signature);
								 } else {
								 	if(!ck.newType().replace(replace).equals(pa.findClass(cj.nopkg())))
								 		throw new Error(ck.newType()+" vs. "+pa.findClass(cj.nopkg()));
								 }
							}
						}
					}
				} else {
					env.fail();
					env.err().println(p+" of "+signature+" not bound for "+this);
				}
			}

			i = signature.argVars().values().iterator();
			while(i.hasNext()) {
  			ArgVar av=(ArgVar)i.next();
  			if(argVarBindings().containsKey(av)) {
  				if(argVarBindings().get(av)==null) {
  					throw new Error();
  				}
  				// Argument bindings are mapped last and are themselves rewritten through replace,
  				// so they see the generic and package mappings added above.
  				replace.map_unit(av,(Procedure)argVarBindings().get(av).replace(replace));
  			}
			}
		}
	
		// Shape stage, part two. Classes inherited from the extended package were created here in
		// the class stage under the same names, so the lookup below finds them.
		if(state<SHAPE_RESOLVED && toState>=SHAPE_RESOLVED) {
			// copy the inherited shapes first, then merge in the signature's self classes
			if(extended!=null) {
				extended.resolve(env, SHAPE_RESOLVED);
				Iterator i = extended.classes().values().iterator();
				while(i.hasNext()) {
					Class cc = (Class)i.next();
					Class newone = classes().get(cc.name().nopkg());
					newone.setShape((shape.Class)cc.shape().copy());
				}
			}

			if(signature!=null) {
				Iterator i = signature.self().classes().values().iterator();
				while(i.hasNext()) {
					Class cc = (Class)i.next();
					// Shapes of the signature's self classes must already be set when an
					// instantiating package reaches this stage.
					if(!cc.isShapeSet()) 
						throw new Error(cc+" shape not set yet?? "+signature);	
					name.Class cname = cc.name().nopkg().replace(replace).nopkg();
					
					// The fuller replace table can yield a name not created at the class stage, so
					// the class is made here if it is absent.
					if(!classes().containsKey(cname)) {
						new Class((Package) this, cname);
					} 
					Class newone = classes().get(cname);
					shape.Class s1;
					// On failure, the shape and the replace context are printed, then the Error is
					// rethrown.
					try {
					s1 = cc.shape().replace(replace, 
							cc.newType());
					} catch(Error e) {
						System.err.println(cc.shape());
						System.err.println(this+" ["+newone+"] ["+cc+"] "+replace);
						throw e;
					} 
					
					// A class that exists only through the signature takes s1 as its shape. An
					// inherited class gets s1 merged in, and adopts the signature's superclass
					// only if it has none of its own.
					if(!newone.isShapeSet()) {
						newone.setShape(s1);
					} else {
						newone.shape().add(s1);
						if(newone.newType().shape().zuper()==null && cc.newType().shape().zuper()!=null) {
							newone.shape().setZuper((type.Class)cc.newType().shape().zuper().replace(replace));
						}
					}
				}
			}
			
			state=SHAPE_RESOLVED;
		}
		
		// Full stage. Each class is resolved, then members also present in every package along the
		// extension chain are subtracted, stopping at the first package lacking that class name.
		// Only the direct extended counterpart becomes the superclass, or an interface if the
		// class is marked INTERFACE.
		if(state<FULL_RESOLVED && toState>=FULL_RESOLVED) {
			if(extended!=null)
				extended.resolve(env, FULL_RESOLVED);
			
			// remove what each class inherits along the extension chain
			// and link it to its counterpart in the extended package
			Iterator i = classes().values().iterator();
			while(i.hasNext()) {
				Class c = (Class)i.next();
				c.resolve_unit(env);
					
				Package e=extended;
				while(e!=null && e.classes().containsKey(c.name().nopkg())) {
					Class ec=e.classes().get(c.name().nopkg());
					c.shape().subtract(ec.shape());
					if(e==extended) {
						if(c.shape().binaries().contains(Constants_meta.INTERFACE)) 
							c.shape().addInterface(ec.newType());
						else c.shape().setZuper(ec.newType());
					}
					e=e.extended;
				}
			}
			state=FULL_RESOLVED;
		}
	}
	public Map<ArgVar,Procedure> argVarBindings() { return argVarBindingsView; }
  public Procedure bindingFor(ArgVar av) { return argVarBindings().get(av); } 		
  /**
   * Reads the field directly; this is the same content as the view.
   */
  public boolean isBound(ArgVar av) { return argVarBindings.containsKey(av); }
  public boolean isBound(Variable v) { return lexemeBindings().containsKey(v); }
  /**
   * Builds the status prefix used by toString. Packages of a Unit show open and import/export
   * status; inside a signature a package shows as parameter or super.
   */
  public String preface_unit() {
  	String s="";
		if(root() instanceof Unit)
			s += ""+(isOpen() ? "open " : "")+(isImport() ? "import" : (isExport() ? "export" : "fuck"))+"ed ";
		else if(this.isParam()) 
			s += "parameter ";
		else if(this.isSuper()) 
			s += "super ";
		return s;
	}

	public Open open() { return null; }	
	public boolean isOpen() {return false;} 
	public boolean exists_unit() { return isImport() || isExport(); }
	/**
	 * Casts root to Signature. isSelf and isSuper call this unguarded, so for a package of a Unit
	 * they throw ClassCastException.
	 */
	protected Signature sig0_unit() { 
		return (Signature)root(); 
	}
	
	public boolean isSelf() { 
		return sig0_unit().self()==this;
	}
	public boolean isParam() { 
		if(root() instanceof Signature) 
			return sig0_unit().params().contains(this);
		// Any package whose root is not a Signature counts as a parameter.
		return true; 
	}

	public boolean isSuper(){ return sig0_unit().supers().contains(this); }
	public boolean isExport() { return unit_unit().exports().contains(this); }
	/**
	 * Each key may be bound once. A second bind throws an Error, even when it passes the same
	 * value.
	 */
	public void bind(ArgVar av, Procedure a) { 
		if(argVarBindings.containsKey(av)) {
			throw new Error();
		}
		argVarBindings.put(av,a);
	} 	
	public void bind(Variable v, Expanded e) { 
		if(lexemeBindings.containsKey(v)) {
			throw new Error();
		}
		lexemeBindings.put(v,e); 
	}
	public void bind(type.Variable v, Ref r) { 
		if(genericBindings.containsKey(v)){ 
			throw new Error();
		}
		genericBindings.put(v,r);
	}
	public Expanded bindingFor(Variable v) { 
		return lexemeBindings().get(v);
	}
	public Map<Variable,Expanded> lexemeBindings() { return lexemeBindingsView; }
  public Ref bindingFor_unit(type.Variable v) { 
  	return genericBindings().get(v);
  }
  public Map<type.Variable,Ref> genericBindings() { return genericBindingsView; }
  public boolean isBound_unit(type.Variable v) { 
  	return genericBindings().containsKey(v);
  }
  public void bind(Package p, type.Package pp) {
  	if(pkgBindings.containsKey(p)) {
  		throw new Error();
  	}
  	pkgBindings.put(p,pp);
  }
  public boolean isBound_unit(Package p) { return pkgBindings().containsKey(p); }
  public type.Package bindingFor_unit(Package p) { return pkgBindings().get(p); }
  public Map<Package,type.Package> pkgBindings() { return pkgBindingsView; }
  public Signature sig() { return signature; }
  
  public Package extended() { return extended; }
  /**
   * Each package may extend at most one package and be extended by at most one. Both links are
   * fixed once set, and reassigning either throws.
   */
  public void setExtended(Package p) {
  	if(extended!=null) throw new Error();
  	if(p.extending!=null) throw new Error();
  	extended=p;
  	p.extending=(Package) this;
  }
  
  /**
   * Defaults the extending package first. Without a signature, it copies all four maps from
   * extending with putAll, overwriting existing keys. With a signature, it copies lexeme and
   * argument bindings from each super, where later supers win. Each still-unbound lexeme or
   * argument variable is then taken from extending, or else registered in a Signature root's table
   * by name, throwing if a different variable already holds that name. Unbound parameters come
   * from extending, or from the root's package of the same name.
   */
  public void setDefaults_unit(Root r) {
  	if(extending!=null) extending.setDefaults_unit(r);
  	if(signature==null) {
  		if(extending!=null) {
  			argVarBindings.putAll(extending.argVarBindings);
  			lexemeBindings.putAll(extending.lexemeBindings);
  			genericBindings.putAll(extending.genericBindings);
  			pkgBindings.putAll(extending.pkgBindings);
  		}
  		return;
  	}
  	
  	Iterator i;
  	i=signature.supers().iterator();
  	while(i.hasNext()) {
  		Package p=(Package)i.next();
  		lexemeBindings.putAll(p.lexemeBindings);
  		argVarBindings.putAll(p.argVarBindings);
  	}
  	i = signature.lexemes().values().iterator();
		while(i.hasNext()) {
  		Variable v=(Variable)i.next();
  		if(!isBound(v)) {
  			if(extending!=null && extending.isBound(v)) {
  				bind(v,extending.bindingFor(v));
  			} else
  			if(r instanceof Signature) {
  				Object o=((Signature)r).lexemes.put(v.text(), v);
  				if(o!=null && o!=v)
  					throw new Error(r+" "+v+" "+o);	
  			}
  		}
  	}
		
		i = signature.argVars().values().iterator();
	  while(i.hasNext()) {
			ArgVar av=(ArgVar)i.next();
			if(!isBound(av)) {
				if(extending!=null && extending.isBound(av)) {
					bind(av,extending.bindingFor(av));
				} else
	  		if(r instanceof Signature) {
					Object o=((Signature)r).argVars.put(av.name_unit(), av);
					if(o!=null && o!=av)
						throw new Error(r+" "+av+" "+o);	
	  		}
			} 	
		}
	  
	  i = signature.params().iterator();
	  while(i.hasNext()) {
			Package pm=(Package)i.next();
			if(!isBound_unit(pm)) {
				if(extending!=null && extending.isBound_unit(pm)) {
					bind(pm,extending.bindingFor_unit(pm));
				} else
	  		if(r.packages().containsKey(pm.name())) {
					bind(pm, r.packages().get(pm.name()));
	  		}
			}	
		}	
  }	  
}
