/*
 * Holds a signature's named lexemes and argument variables, its own "$self" package, and the
 * packages marked as parameters or supers. modified_unit gives the newest modification time over
 * this signature and, through recursion, the signatures of its supers. resolve_unit merges the
 * supers into self in ordered passes. It binds each super's signature self to this self, then
 * copies class names renamed through the lexeme bindings. It then resolves the supers to shape
 * level, merges their class shapes into self and reconciles superclasses. Finally it requires each
 * self class to have a shape.
 */
package unit;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import name.Replace;
import name.Variable;

/** A signature
 */
public class Signature_unit
    extends Root
{  public Map<String, Variable> lexemes
     = new HashMap<>();
  /**
   * Creates a Variable and registers it under name. A second call with the same name throws Error,
   * but by then put has already replaced the earlier entry in the map.
   */
  public Variable newLexeme(String name) {
    Variable result = new Variable(name);
    if (lexemes.put(name,result)!=null) throw new Error();
    return result;
  }
  /**
   * Read-only view backed by lexemes, so lexemes added later through newLexeme show up in it. It
   * is initialised after lexemes, which is why that field is already non-null here.
   */
  public Map<String, Variable> READ_lexemes
    = Collections.unmodifiableMap(lexemes);
  /** The lexemes of this signature
   */
  public Map<String, Variable> lexemes() {
    return READ_lexemes;
  }
public Map<String, ArgVar> argVars = new HashMap<>(); //< Argument Variables

  /**
   * Same registration rule as newLexeme: a duplicate name overwrites the map entry and then throws
   * Error.
   */
  public ArgVar newArgVar(String name) {
    ArgVar result = new ArgVar(name);
    if (argVars.put(name,result)!=null) throw new Error();
    return result;
  }


  //< Arg Variables (READ)
  public Map<String, ArgVar> READ_argVars = Collections.unmodifiableMap(argVars);

  public Map<String, ArgVar> argVars() {
    return READ_argVars;
  }

  private final String name;

  /** The name of this signature
   */
  public String name() { return name; }

  /** @param name the name of this signature
   */
  public Signature_unit(String name) {
    this.name = name;
    // The self package is created here, so self() is non-null from construction onward and every
    // merge in resolve_unit targets it.
    self = new Package(this, new name.Package("$self"));
  }

  public String toString() { return "signature \""+name()+"\""; }

  private final Set<Package> params = new HashSet<>();
  private final Set<Package> params_READ = Collections.unmodifiableSet(params);

  /**
   * The package must belong to this signature and must not already be a super, a parameter or the
   * self package. Otherwise this throws Error before the set is touched.
   */
  public void makeParam(Package p) {
    if (p.root() != this) throw new Error();
    if (p.isSuper()||p.isParam()||p.isSelf()) throw new Error();
    params.add(p);
  }

  /** The packages which are to be bound
   */
  public Set<Package> params() { return params_READ; }



  private final Set<Package> supers = new HashSet<>();
  private final Set<Package> READ_supers = Collections.unmodifiableSet(supers);
  public Set<Package> supers() { return READ_supers; }

  /**
   * Same preconditions as makeParam. A package therefore cannot be both a super and a parameter,
   * and self can never be a super.
   */
  public void makeSuper(Package p) {
    if (p.root() != this) throw new Error();
    if (p.isSuper()||p.isParam()||p.isSelf()) throw new Error();
    supers.add(p);
  }

  private final Package self;
  public Package self() { return self; }

  /**
   * Takes the maximum over this signature's own time and each super signature's result. For
   * example, an own time of 100 with supers at 150 and 120 gives 150.
   */
  public long modified_unit(Environment env) {
    long result = env.modified((Signature)this);
    for (Iterator/*<Package>*/i = supers().iterator(); i.hasNext();) {
      Package_unit sup = (Package_unit)i.next();
      long di = sup.signature.modified_unit(env);
      if (di > result) result = di;
    }
    return result;
  }

  /**
   * Each super must have a non-null signature, or this throws at once. Defaults are set before the
   * lexeme bindings are read, because the rename map is built from those bindings.
   */
  public void resolve_unit(Environment env) {
    for (Iterator/*<Package>*/i = supers().iterator(); i.hasNext();) {
      Package_unit sup = (Package_unit)i.next();
      if (sup.signature == null) {
        throw new Error(sup+" has null signature?");
      }
      if (sup.signature != null) {
        sup.bind(sup.signature.self(),self());
      }
      sup.setDefaults_unit(this);
      // Maps each of the super's lexeme variables to its bound value, so class names from the
      // super signature's self are translated into names for this self.
      Replace map = new Replace();
      for (Iterator/*<Variable>*/ v = sup.lexemeBindings().keySet().iterator();
           v.hasNext(); )
      {
        Variable var = (Variable)v.next();
        map.map(var,sup.lexemeBindings().get(var));
      }
      for (Iterator/*<Class>*/si = sup.sig().self().classes().values().iterator();
           si.hasNext(); )
      {
        Class cls = (Class)si.next();
        // The name is stripped of its package and renamed. A class is created only if it is
        // absent, so two supers that yield the same name produce one self class.
        name.Class clsName = cls.name().nopkg().replace(map);
        if (!self().classes().containsKey(clsName)) {
          new Class(self(),clsName);
        }
      }
    }
    // Pass 2 resolves each super to SHAPE_RESOLVED; afterwards it must hold exactly as many classes as
    // its signature's self, or this throws.
    for (Iterator/*<Package>*/i = supers().iterator(); i.hasNext();) {
      Package_unit sup = (Package_unit)i.next();
      sup.resolve(env,Package_unit.SHAPE_RESOLVED);
      if (sup.classes().size() != sup.sig().self().classes().size()) {
        throw new Error(sup.classes().keySet()+" vs. " +
                        sup.sig().self().classes().keySet());
      }
    }
    // Pass 3 merges shapes. The first super class that reaches a given self class sets its shape,
    // and later ones add into it. Any super class still without a shape after pass 2 throws.
    for (Iterator/*<Package>*/i = supers().iterator(); i.hasNext();) {
      Package_unit sup = (Package_unit)i.next();
      for (Iterator cit = sup.classes().values().iterator();
           cit.hasNext(); ) {
        Class_unit cls = (Class_unit)cit.next();
        if (!self().classes().containsKey(cls.name().nopkg())) {
          new Class(self(),cls.name().nopkg());
        }
        Class_unit self_cls =
          self().classes().get(cls.name().nopkg());
        if (!cls.isShapeSet()) throw new Error("why hasn't "+
                                               cls+" in "+sup.signature+
                                               " been assigned?");
        if (!self_cls.isShapeSet()) {
          self_cls.setShape(cls.shape());
        } else {
          self_cls.shape().add(cls.shape());
        }
      }
    }
    // For each super class, if it has a superclass and self has none or java.lang.Object, self
    // adopts it. If the super class has none or Object, nothing happens. A different non-Object
    // superclass reports a failure through env and carries on. For example, self at Object and
    // super A gives A; another super B then fails.
    for (Iterator/*<Package>*/i = supers().iterator(); i.hasNext();) {
      Package_unit sup = (Package_unit)i.next();
      for (Iterator cit = sup.classes().values().iterator();
           cit.hasNext(); ) {
        Class_unit cls = (Class_unit)cit.next();
        Class_unit self_cls =
          self().classes().get(cls.name().nopkg());
        if (cls.newType().shape().zuper() != null &&
            (self_cls.newType().shape().zuper() == null ||
             self_cls.newType().shape().zuper()
             .equals(env.platform().findClass(new name.Class("java.lang.Object")))))
        {
          self_cls.shape().setZuper(cls.newType().shape().zuper());
        } else if (cls.newType().shape().zuper() == null ||
                   (cls.newType().shape().zuper()
                    .equals(env.platform().findClass(new name.Class("java.lang.Object"))))) {
          // nothing to check against
        } else if (!cls.newType().shape().zuper()
                   .equals(self_cls.newType().shape().zuper()))
        {
          env.fail();
          env.err().println(self_cls+"'s super class "
                                  +self_cls.newType().shape().zuper()+
                                  " conflicts with super signature "+
                                  sup+" "+sup.signature.name()+" "+
                                  cls.newType().shape().zuper());
        }
      }
    }
    // Any self class still without a shape dumps each super's class lists to stderr and then
    // throws.
    for (Iterator/*<Class>*/cit = self().classes().values().iterator();
         cit.hasNext(); ) {
      Class_unit cls = (Class_unit)cit.next();
      if (cls.isShapeSet()) continue;
      for (Iterator i = supers().iterator(); i.hasNext(); ) {
        Package_unit sup = (Package_unit)i.next();
        System.err.println(sup+" "+sup.sig().self().classes()+
                           " "+sup.classes().values());
      }
      throw new Error(cls+" has no shape set!");
    }
  }

  /**
   * In a non-parameter package, a miss prints the known classes (for the self package, each
   * super's as well) and goes to the inherited handler. A miss in a parameter package just creates
   * the class there.
   */
  public void missClass(name.Class cls) {
    Package pkg = packages().get(cls.pkg());
    if (!pkg.isParam()) {
      System.err.println(this+" "+cls+" "+pkg.classes().keySet());
      if (pkg == self()) {
        for (Iterator i = supers.iterator(); i.hasNext(); ) {
          Package_unit p = (Package)i.next();
          System.err.println(p+" "+p.classes().keySet());
        }
      }
      super.missClass(cls);
    }
    new Class(pkg, cls.nopkg());
  }
}
