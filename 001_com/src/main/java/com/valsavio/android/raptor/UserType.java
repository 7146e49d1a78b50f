/*
 * Maps the integer user-type codes to constants and back. parse returns UNKNOWN for any code
 * without a constant, so parse(2) gives PRACTICE and parse(3) gives UNKNOWN.
 */
package com.valsavio.android.raptor;

import java.util.HashMap;
import java.util.Map;

public enum UserType {
  REAL(0),

  GUEST(1),

  PRACTICE(2),

  DEMO(5),

  UNKNOWN(999);

  private static final Map<Integer, UserType> sValueMap = new HashMap<Integer, UserType>();

  static {
    for (UserType i : UserType.values()) {
      sValueMap.put(i.mValue, i);
    }
  }

  private final int mValue;

  UserType(int value) {
    mValue = value;
  }

  public static UserType parse(int val) {
    return !sValueMap.containsKey(val)
           ? UNKNOWN
           : sValueMap.get(val);
  }

  public int value() {
    return mValue;
  }
}
