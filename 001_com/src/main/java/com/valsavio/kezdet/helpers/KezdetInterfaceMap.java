/*
 * Maps string keys to IInvokeMethod handlers, which plugins fill through registerMethods.
 */
package com.valsavio.kezdet.helpers;

import com.valsavio.kezdet.interfaces.IInvokeMethod;

import java.util.HashMap;

public class KezdetInterfaceMap extends HashMap<String, IInvokeMethod> {
  private static final long serialVersionUID = -8756956028621303549L;
}
