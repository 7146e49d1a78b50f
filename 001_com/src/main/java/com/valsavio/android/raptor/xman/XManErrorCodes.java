/*
 * Pairs each error code with the integer that getValue returns: ServerError is 0 and
 * ServiceNotAvailable is 32.
 */
package com.valsavio.android.raptor.xman;

public enum XManErrorCodes {
  ServerError (0),
  ServiceNotAvailable (32);

  private final int mValue;

  XManErrorCodes(int value) {
    this.mValue = value;
  }

  public int getValue() {
    return this.mValue;
  }
}
