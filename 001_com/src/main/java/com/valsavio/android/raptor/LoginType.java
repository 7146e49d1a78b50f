/*
 * Maps the integer login-type codes to constants and back. parse looks the code up in a static map
 * and returns UNKNOWN for any code without a constant, so parse(4) gives VANGUARD and parse(3)
 * gives UNKNOWN.
 */
package com.valsavio.android.raptor;

import java.util.HashMap;
import java.util.Map;

public enum LoginType {
  UNKNOWN(-1),

  UPE_FULL(1),

  UPE_INTERIM(2),

  VANGUARD(4);

  /**
   * Filled once in the static block below, after every constant exists, keyed by each constant's
   * code.
   */
  private static final Map<Integer, LoginType> sValueMap = new HashMap<Integer, LoginType>();

  static {
    for (LoginType i : LoginType.values()) {
      sValueMap.put(i.mValue, i);
    }
  }

  private final int mValue;

  LoginType(int value) {
    mValue = value;
  }

  public static LoginType parse(int val) {
    return !sValueMap.containsKey(val)
           ? UNKNOWN
           : sValueMap.get(val);
  }

  /**
   * Deprecated in favor of {@link #parse(int)}.
   */
  @SuppressWarnings("deprecation")
  @Deprecated
  public static LoginType getType(int value) {
    return parse(value);
  }

  public int value() {
    return mValue;
  }
}
