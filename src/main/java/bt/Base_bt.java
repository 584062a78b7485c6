/*
 * Holds the attributes and generic variables shared by a class, field or method; copy_bt makes a
 * clone with empty collections, and replace0_bt refills that clone by passing each attribute and
 * each generic variable through a Replace.
 */
package bt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plf.Type;

import type.GJVariable;

/**
 * represents a component of a class (<tt>plf.Class</tt>), ie, class,
 * field, or method, with its attributes and generic variables.
 */
public class Base_bt implements Cloneable {
  protected Map<Attr,Attr> attributes;
  protected Base_bt() { 
    attributes=new HashMap<Attr,Attr>();
    generics=new ArrayList<GJVariable>();
  }

  public Base copy_bt() {
    try {
      Base result=(Base)clone();
      // Object.clone is shallow, so the clone would share this object's map and list; fresh ones
      // keep replace0_bt from adding into the original.
      result.attributes=new HashMap<Attr,Attr>();
      result.generics=new ArrayList<GJVariable>();
      return result;
    } catch (Exception e) { throw new Error(e+""); }
  } 

  protected List<GJVariable> generics;
  public List<GJVariable> generics_bt() { return generics; }
  public void gjReplace_bt(Type t,shape.Base sb,
                                 shape.Replace r) {
    for (GJVariable ptrv : generics_bt()) 
      r.map_bt(ptrv.name(),ptrv);
  }
  public Base replace0_bt(Replace r) {
    Base result=copy_bt();
    for (Attr a : attributes.values()) {
      a=a.replace(r);
      result.attributes.put(a,a);
    }
    for (GJVariable v : generics) {
      type.Type nt=v.replace(r);
      // A generic variable must still be a variable after replacement; any other type raises an
      // Error.
      if (nt instanceof GJVariable) {
        result.generics.add((GJVariable)nt);
      } else throw new Error("wtf! Why is "+v+" mapped to "+nt+"? "+r);
    }
    return result;
  }
  
  public Map<Attr,Attr> attributes() { return attributes; }
}
