/*
 * A single string-in, string-out call that a registered plugin method implements.
 */
package com.valsavio.kezdet.interfaces;

public interface IInvokeMethod {
  String invoke(String data);
}
