package shape;

import flag.Constants_meta;
import flag.Flag;
import flag.Virtual;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shape of a class: its flags, its superclass and interfaces, and its fields, methods and
 * inits, each map keyed by the member's key. The maps keep the order in which members are added.
 * Lookups along the superclasses and interfaces go through the types' shapes.
 */
public class Class_meta extends Base {
  /**
   * A member added under a key that is already present replaces the old one but keeps its first
   * position in the iteration order.
   */
  protected Map<Key, Field> fields = new LinkedHashMap<Key, Field>();

  protected Map<Key, Method> methods = new LinkedHashMap<Key, Method>();

  protected Map<Key, Init> inits = new LinkedHashMap<Key, Init>();

  /**
   * Null until set, and for java.lang.Object.
   */
  protected type.Class zuper;

  /**
   * Lookups try the interfaces in the order they were added, and a repeated interface is kept only
   * once.
   */
  protected Set<type.Class> interfaces = new LinkedHashSet<type.Class>();

  /**
   * Unlike a member's, a class's virtual may be ABSTRACT, CONCRETE or FINAL.
   */
  protected Virtual virtual = Constants_meta.CONCRETE;

  protected Set<Flag> supported_meta() {
    return Constants_meta.CLASS_FLAGS;
  }

  public void set(Virtual virtual) {
    // The value is validated before it is stored.
    validate_meta(virtual);
    this.virtual = virtual;
  }

  public Virtual virtual() {
    return virtual;
  }

  /**
   * A member replaces the one under the same key.
   */
  public void add(Field field) {
    fields.put(field.key(), field);
  }

  public void add(Method method) {
    methods.put(method.key(), method);
  }

  public void add(Init init) {
    inits.put(init.key(), init);
  }

  /**
   * Adds the members and interfaces of other; other's member wins under the same key. The flags
   * and the superclass of this shape stay as they are.
   */
  public void add(Class other) {
    // putAll overwrites, so other's member wins under a shared key; the member objects are shared
    // with other, not copied.
    fields.putAll(other.fields);
    methods.putAll(other.methods);
    inits.putAll(other.inits);
    interfaces.addAll(other.interfaces);
  }

  public void setZuper(type.Class zuper) {
    this.zuper = zuper;
  }

  public void addInterface(type.Class type) {
    interfaces.add(type);
  }

  /**
   * Removes every field, method and init whose key other has.
   */
  public void subtract(Class other) {
    // Removal is by key only, and nothing checks whether the removed members match other's.
    fields.keySet().removeAll(other.fields.keySet());
    methods.keySet().removeAll(other.methods.keySet());
    inits.keySet().removeAll(other.inits.keySet());
  }

  /**
   * A new shape with every member replaced as a member of me (which renames the keys that replace
   * maps for me), and the superclass and interfaces replaced. This shape is unchanged.
   */
  public Class replace(Replace replace, type.Class me) {
    // The maps are replaced before anything is added, so the adds below never write into this
    // shape's maps.
    Class_meta result = (Class) super.copy();
    result.fields = new LinkedHashMap<Key, Field>();
    result.methods = new LinkedHashMap<Key, Method>();
    result.inits = new LinkedHashMap<Key, Init>();
    for (Field field : fields.values())
      result.add((Field) field.replace(me, replace));
    for (Method method : methods.values())
      result.add((Method) method.replace(me, replace));
    for (Init init : inits.values())
      result.add((Init) init.replace(me, replace));
    // A null superclass, whether unset or java.lang.Object, stays null.
    if (zuper != null)
      result.zuper = (type.Class) zuper.replace(replace);
    result.interfaces = new LinkedHashSet<type.Class>();
    for (type.Class type : interfaces)
      result.interfaces.add((type.Class) type.replace(replace));
    return (Class) result;
  }

  /**
   * Copies the maps, each member, and the interfaces, so that changing the copy leaves this shape
   * unchanged.
   */
  public Base copy() {
    // As in replace, fresh maps come right after super.copy, so the copy's members and maps belong
    // to it alone.
    Class_meta result = (Class) super.copy();
    result.fields = new LinkedHashMap<Key, Field>();
    for (Map.Entry<Key, Field> e : fields.entrySet())
      result.fields.put(e.getKey(), (Field) e.getValue().copy());
    result.methods = new LinkedHashMap<Key, Method>();
    for (Map.Entry<Key, Method> e : methods.entrySet())
      result.methods.put(e.getKey(), (Method) e.getValue().copy());
    result.inits = new LinkedHashMap<Key, Init>();
    for (Map.Entry<Key, Init> e : inits.entrySet())
      result.inits.put(e.getKey(), (Init) e.getValue().copy());
    // Only the set is new; the interface types in it are shared with this shape.
    result.interfaces = new LinkedHashSet<type.Class>(interfaces);
    return result;
  }

  /**
   * A read-only view of the keys of map whose members selector accepts.
   */
  Set<Key> select_meta(Map map, Selector selector) {
    return new ClassMemberSet(this, map, selector);
  }

  /**
   * The type that declares the field, self when this shape does: JVM order, so this class, then
   * its interfaces, then its superclass. Null when none does.
   */
  public type.Class lookupField_meta(type.Class self, Key key) {
    // A field of this class shadows any inherited field under the same key.
    if (fields.containsKey(key))
      return self;
    // Interfaces are searched before the superclass, in the order they were added, and the first
    // one that reaches the key wins.
    for (type.Class type : interfaces) {
      type.Class found = type.shape().lookupField(key);
      if (found != null)
        return found;
    }
    if (zuper == null)
      return null;
    return zuper.shape().lookupField(key);
  }

  /**
   * The shape that declares the field, or null.
   */
  public Class_meta lookupField_meta(Key key) {
    if (fields.containsKey(key))
      return this;
    // self is null here, but the own-field case has already returned, so any hit is a supertype
    // and never null because of self.
    type.Class found = lookupField_meta(null, key);
    return found == null ? null : found.rawShape();
  }

  /**
   * The type that declares the method, self when this shape does: this class and its superclasses
   * first, then all their interfaces, nearest first. Null when none does.
   */
  public type.Class lookupMethod_meta(type.Class self, Key key) {
    if (methods.containsKey(key))
      return self;
    // Only the declared methods of each superclass are checked, and the whole chain comes before
    // any interface, so the nearest superclass wins.
    for (type.Class type = zuper; type != null; type = type.shape().zuper())
      if (type.rawShape().methods.containsKey(key))
        return type;
    // Interfaces are searched only after every superclass has missed.
    for (type.Class type : superInterfaces_meta())
      if (type.rawShape().methods.containsKey(key))
        return type;
    return null;
  }

  /**
   * The shape that declares the method, or null.
   */
  public Class_meta lookupMethod_meta(Key key) {
    if (methods.containsKey(key))
      return this;
    // Passing null for self is enough because this shape's own declaration has already returned.
    type.Class found = lookupMethod_meta(null, key);
    return found == null ? null : found.rawShape();
  }

  /**
   * The type that first introduces the method: an interface that declares it (through this
   * class's interfaces, then the superclass's), else the topmost superclass that declares it,
   * else self when this shape declares it. Null when none does.
   */
  public type.Class freshMethod_meta(type.Class self, Key key) {
    // A hit through an interface wins even when a superclass or this class also declares the
    // method.
    for (type.Class type : interfaces) {
      type.Class found = type.shape().freshMethod(key);
      if (found != null)
        return found;
    }
    if (zuper != null) {
      type.Class found = zuper.shape().freshMethod(key);
      if (found != null)
        return found;
    }
    // This line is reached only when no supertype declares the key, so self means the method is
    // new in this class.
    return methods.containsKey(key) ? self : null;
  }

  /**
   * The interfaces of this class and of its superclasses, with their superinterfaces, each once,
   * nearest first.
   */
  Set<type.Class> superInterfaces_meta() {
    // This class's interfaces come first, then those of each superclass going up, which gives the
    // nearest-first order.
    LinkedList<type.Class> todo = new LinkedList<type.Class>(interfaces);
    for (type.Class type = zuper; type != null; type = type.shape().zuper())
      todo.addAll(type.shape().interfaces());
    Set<type.Class> result = new LinkedHashSet<type.Class>();
    while (!todo.isEmpty()) {
      type.Class type = todo.removeFirst();
      // add is false for a type seen before, so a shared or repeated superinterface is expanded
      // only once and a cycle does not loop.
      if (result.add(type))
        todo.addAll(type.shape().interfaces());
    }
    return result;
  }

  /**
   * The methods that stay abstract in this class, each with the type that declares it, or null
   * when this shape does: its own abstract methods, and the abstract instance methods of its
   * superclasses and interfaces that neither the first declaration on the superclass chain nor a
   * default method implements.
   */
  Map<Key, type.Class> abstractMethods_meta() {
    Map<Key, type.Class> result = new LinkedHashMap<Key, type.Class>();
    // Own abstract methods go in first with null, and the containsKey test below keeps a supertype
    // from overwriting them.
    for (Map.Entry<Key, Method> e : methods.entrySet())
      if (e.getValue().virtual() == Constants_meta.ABSTRACT)
        result.put(e.getKey(), null);
    Set<type.Class> faces = superInterfaces_meta();
    List<type.Class> supers = new ArrayList<type.Class>();
    for (type.Class type = zuper; type != null; type = type.shape().zuper())
      supers.add(type);
    // Superclasses come nearest first and then the interfaces, so the first supertype that leaves
    // a key abstract is the one reported.
    supers.addAll(faces);
    for (type.Class type : supers) {
      for (Map.Entry<Key, Method> e : type.rawShape().methods.entrySet()) {
        Method method = e.getValue();
        // Static methods are skipped, and so is a key already listed, so each key is reported at
        // most once.
        if (method.virtual() != Constants_meta.ABSTRACT || method.isSet(Constants_meta.STATIC)
            || result.containsKey(e.getKey()))
          continue;
        if (!implemented_meta(e.getKey(), faces))
          result.put(e.getKey(), type);
      }
    }
    return result;
  }

  /**
   * Whether the first declaration of key on the superclass chain is not abstract, or, when the
   * chain has none, an interface declares it with a body.
   */
  private boolean implemented_meta(Key key, Set<type.Class> faces) {
    // This class's own declaration counts first, so a concrete method here implements an inherited
    // abstract one.
    Method method = methods.get(key);
    for (type.Class type = zuper; method == null && type != null; type = type.shape().zuper())
      method = type.rawShape().methods.get(key);
    // Once the chain declares the key, it alone decides, and an abstract declaration there is not
    // rescued by an interface body.
    if (method != null)
      return method.virtual() != Constants_meta.ABSTRACT;
    // Any one interface with a body is enough, and conflicts between several are not checked.
    for (type.Class type : faces) {
      Method declared = type.rawShape().methods.get(key);
      if (declared != null && declared.virtual() != Constants_meta.ABSTRACT)
        return true;
    }
    return false;
  }

  /**
   * Checks that this shape is a well-formed class: an interface is abstract, has no inits, and
   * only static final fields; an abstract method is neither static nor private; a method does not
   * override a final one nor narrow the access of the one it overrides; no class extends a final
   * class; and a class that is not abstract has no abstract method left, its own or inherited.
   * Each fault is printed to err; the result is false if there was one.
   */
  public boolean verify(PrintStream err) {
    boolean result = true;
    if (isSet(Constants_meta.INTERFACE)) {
      if (virtual != Constants_meta.ABSTRACT) {
        err.println("interface is not abstract");
        result = false;
      }
      // Each init of an interface is a separate fault with its own message.
      for (Key key : inits.keySet()) {
        err.println("interface declares the constructor \"" + key + "\"");
        result = false;
      }
      for (Map.Entry<Key, Field> e : fields.entrySet()) {
        // IMMUTABLE is the flag that this check and its message treat as final.
        if (!e.getValue().isSet(Constants_meta.STATIC)
            || !e.getValue().isSet(Constants_meta.IMMUTABLE)) {
          err.println("interface field \"" + e.getKey() + "\" is not static and final");
          result = false;
        }
      }
    }
    // Only the direct superclass is checked for being final.
    if (zuper != null && zuper.rawShape().virtual() == Constants_meta.FINAL) {
      err.println("extends the final class " + zuper.javaSource());
      result = false;
    }
    for (Map.Entry<Key, Method> e : methods.entrySet()) {
      Method method = e.getValue();
      // Static and private methods override nothing, so only the abstract test applies to them.
      if (method.isSet(Constants_meta.STATIC) || method.access() == Constants_meta.PRIVATE) {
        if (method.virtual() == Constants_meta.ABSTRACT) {
          err.println("abstract method \"" + e.getKey() + "\" is static or private");
          result = false;
        }
        continue;
      }
      // Static and private declarations above are passed over; the search stops at the first one
      // that can be overridden.
      for (type.Class type = zuper; type != null; type = type.shape().zuper()) {
        Method over = type.rawShape().methods.get(e.getKey());
        if (over == null || over.isSet(Constants_meta.STATIC)
            || over.access() == Constants_meta.PRIVATE)
          continue;
        // At most one fault is reported per method, and a final method takes precedence over
        // narrowed access.
        if (over.virtual() == Constants_meta.FINAL) {
          err.println("method \"" + e.getKey() + "\" overrides the final method of "
              + type.javaSource());
          result = false;
        } else if (!method.access().isa(over.access())) {
          err.println("method \"" + e.getKey() + "\" is " + method.access() + " but overrides a "
              + over.access() + " method of " + type.javaSource());
          result = false;
        }
        // Only the nearest overridable declaration is compared, never the ones further up the
        // chain.
        break;
      }
    }
    // abstractMethods_meta is only computed for a class that is not abstract; a null value means
    // this shape itself declares the method.
    if (virtual != Constants_meta.ABSTRACT) {
      for (Map.Entry<Key, type.Class> e : abstractMethods_meta().entrySet()) {
        if (e.getValue() == null)
          err.println("class is not abstract but declares the abstract method \"" + e.getKey()
              + "\"");
        else
          err.println("class is not abstract but does not implement the abstract method \""
              + e.getKey() + "\" of " + e.getValue().javaSource());
        result = false;
      }
    }
    return result;
  }

  /**
   * A new shape in which the superclasses and interfaces not in keep are flattened away: the
   * superclass becomes the first one on the chain that keep contains, and the interfaces the kept
   * ones reached through hidden classes. A hidden superclass gives its non-private fields and
   * methods that this class does not declare; a hidden interface gives those the new shape does
   * not already reach. Inits are never inherited.
   */
  public Class collapse(Set<type.Class> keep) {
    // copy comes first, so the result's own members are its own before any hidden members are
    // merged in.
    Class_meta result = (Class) copy();
    result.interfaces = new LinkedHashSet<type.Class>();
    LinkedList<type.Class> todo = new LinkedList<type.Class>(interfaces);
    type.Class type = zuper;
    // Climbs until it reaches a kept superclass or the top; every class passed over is hidden and
    // merged in.
    while (type != null && !keep.contains(type)) {
      Class_meta hidden = type.rawShape();
      // containsKey skips keys already present, so this class's own members and those of nearer
      // hidden classes win.
      for (Map.Entry<Key, Field> e : hidden.fields.entrySet())
        if (!result.fields.containsKey(e.getKey())
            && e.getValue().access() != Constants_meta.PRIVATE)
          result.fields.put(e.getKey(), (Field) e.getValue().copy());
      for (Map.Entry<Key, Method> e : hidden.methods.entrySet())
        if (!result.methods.containsKey(e.getKey())
            && e.getValue().access() != Constants_meta.PRIVATE)
          result.methods.put(e.getKey(), (Method) e.getValue().copy());
      // Interfaces of hidden superclasses are queued after this class's own interfaces.
      todo.addAll(hidden.interfaces);
      type = hidden.zuper;
    }
    // The result has no superclass when no class on the chain is kept.
    result.zuper = type;
    Set<type.Class> done = new HashSet<type.Class>();
    while (!todo.isEmpty()) {
      type = todo.removeFirst();
      // Each interface is handled once, even when it is reached along several paths.
      if (!done.add(type))
        continue;
      // A kept interface is not expanded, so its superinterfaces stay reachable through it.
      if (keep.contains(type)) {
        result.interfaces.add(type);
        continue;
      }
      Class_meta hidden = type.rawShape();
      // These lookups run on the result, so a member already reachable through the kept superclass
      // or through kept interfaces added so far is not copied.
      for (Map.Entry<Key, Field> e : hidden.fields.entrySet())
        if (result.lookupField_meta(e.getKey()) == null)
          result.fields.put(e.getKey(), (Field) e.getValue().copy());
      for (Map.Entry<Key, Method> e : hidden.methods.entrySet())
        if (result.lookupMethod_meta(e.getKey()) == null)
          result.methods.put(e.getKey(), (Method) e.getValue().copy());
      todo.addAll(hidden.interfaces);
    }
    return (Class) result;
  }

  /**
   * Whether this shape provides what required asks: flags that match (Base_meta.matches_meta, and
   * a virtual that isa the required one), a superclass that is or extends the required one, every
   * required interface, and for every required field, method and init a member under the same
   * key (fields and methods may be inherited) that matches it. Each shortfall is printed to err.
   */
  public boolean matches(Class required, PrintStream err) {
    boolean result = true;
    // The virtual is compared with isa, separately from matches_meta.
    if (!matches_meta(required) || !virtual().isa(required.virtual())) {
      err.println("class has flags " + flags_meta(this) + ", required " + flags_meta(required));
      result = false;
    }
    // A shape that requires no superclass accepts any superclass, or none.
    if (required.zuper != null && (zuper == null || !isa_meta(zuper, required.zuper))) {
      err.println("superclass " + (zuper == null ? "none" : zuper.javaSource())
          + " is not the required superclass " + required.zuper.javaSource()
          + " nor a subclass of it");
      result = false;
    }
    for (type.Class face : required.interfaces) {
      // The superclass also counts, because isa_meta walks its interfaces at any depth.
      boolean found = zuper != null && isa_meta(zuper, face);
      for (type.Class type : interfaces)
        found = found || isa_meta(type, face);
      if (!found) {
        err.println("does not implement the required interface " + face.javaSource());
        result = false;
      }
    }
    ClassFieldLookup fieldLookup = new ClassFieldLookup(this);
    for (Map.Entry<Key, Field> e : required.fields.entrySet()) {
      Field have = fieldLookup.lookup_meta((Class) this, e.getKey());
      // from only shapes the message; whether the member matches is decided by have alone.
      if (!matches_meta("field", e.getKey(), have, lookupField_meta(null, e.getKey()),
          e.getValue(), fields, err))
        result = false;
    }
    ClassMethodLookup methodLookup = new ClassMethodLookup(this);
    for (Map.Entry<Key, Method> e : required.methods.entrySet()) {
      Method have = methodLookup.lookup_meta((Class) this, e.getKey());
      if (!matches_meta("method", e.getKey(), have, lookupMethod_meta(null, e.getKey()),
          e.getValue(), methods, err))
        result = false;
    }
    ClassInitLookup initLookup = new ClassInitLookup(this);
    for (Map.Entry<Key, Init> e : required.inits.entrySet()) {
      Init have = initLookup.lookup_meta((Class) this, e.getKey());
      // Inits are never inherited, so from is always null here.
      if (!matches_meta("constructor", e.getKey(), have, null, e.getValue(), inits, err))
        result = false;
    }
    return result;
  }

  /**
   * Compares one provided member with the required one and prints why they differ. from is the
   * supertype the member is inherited from, null when this class declares it. A missing member's
   * message names the members of own with the same name (for inits, all of them), e.g. one that
   * differs only in its types.
   */
  private static boolean matches_meta(String kind, Key key, Member have, type.Class from,
      Member want, Map<Key, ? extends Member> own, PrintStream err) {
    if (have == null) {
      String namesakes = "";
      for (Key other : own.keySet())
        if (key.nameType() == NameType_meta.EMPTY
            || other.nameType().name().equals(key.nameType().name()))
          namesakes += (namesakes.length() == 0 ? ", the class has \"" : "\", \"") + other;
      // The closing quote is added only when at least one namesake was found.
      err.println("missing " + kind + " \"" + key + "\""
          + (namesakes.length() == 0 ? "" : namesakes + "\""));
      return false;
    }
    if (have.matches(want))
      return true;
    String what = kind + " \"" + key + "\""
        + (from == null ? "" : " inherited from " + from.javaSource());
    // Only the first kind of mismatch is reported, checked in this order: flags, then throws, then
    // the source form.
    if (!have.matches_meta(want) || !have.virtual().isa(want.virtual()))
      err.println(what + " has flags " + flags_meta(have) + ", required " + flags_meta(want));
    else if (!have.throwz().matches(want.throwz()))
      err.println(what + " throws " + have.throwz() + ", required " + want.throwz());
    else
      err.println(what + " is \"" + have.javaSource("") + "\", required \"" + want.javaSource("")
          + "\"");
    return false;
  }

  /**
   * E.g. "Public Abstract [Interface]".
   */
  private static String flags_meta(Base base) {
    return base.access() + " " + base.virtual() + " " + base.binaries();
  }

  /**
   * Whether type is want or reaches it through its superclasses and interfaces, at any depth.
   */
  private static boolean isa_meta(type.Class type, type.Class want) {
    // Recurses through the interfaces, then the superclass, with no visited set, so a shared
    // supertype may be visited more than once.
    if (type.isa(want))
      return true;
    for (type.Class face : type.shape().interfaces())
      if (isa_meta(face, want))
        return true;
    return type.shape().zuper() != null && isa_meta(type.shape().zuper(), want);
  }

  /**
   * The modifiers, e.g. "public abstract "; the caller appends "class " or "interface ".
   */
  public String javaSource() {
    return javaSource0();
  }

  public String toString() {
    return super.toString() + " " + virtual + " extends " + zuper + " implements " + interfaces
        + " fields " + fields.values() + " methods " + methods.values() + " inits "
        + inits.values();
  }
}
