/*
 * Pairs a module id with a client id to name a server module; RaptorClient uses it as the key for
 * its game modules and game proxies. equals and hashCode compare both fields, so of(151) equals
 * of(151, 1) and PLAYER_INFORMATION, but not of(151, 2).
 */
package com.valsavio.android.raptor;

public final class ModuleIdentifier {

  public static final ModuleIdentifier LOGIN = ModuleIdentifier.of(1);

  public static final ModuleIdentifier PLAYER_INFORMATION = ModuleIdentifier.of(151);

  public static final ModuleIdentifier THERMOMETER = ModuleIdentifier.of(144);

  private final int mModuleId;
  private final int mClientId;

  private ModuleIdentifier(int moduleId, int clientId) {
    mModuleId = moduleId;
    mClientId = clientId;
  }

  public static ModuleIdentifier of(int moduleId, int clientId) {
    return new ModuleIdentifier(moduleId, clientId);
  }

  /**
   * A module named by id alone gets client id 1.
   */
  public static ModuleIdentifier of(int moduleId) {
    return new ModuleIdentifier(moduleId, 1);
  }

  public int getModuleId() {
    return mModuleId;
  }

  public int getClientId() {
    return mClientId;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      ModuleIdentifier that = (ModuleIdentifier) o;

      if (mClientId != that.mClientId) return false;
      if (mModuleId != that.mModuleId) return false;
      return true;
    }
    else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int result = mModuleId;
    // For of(1) the hash is 31 * 1 + 1 = 32; of(1, 2) gives 33.
    result = 31 * result + mClientId;
    return result;
  }

  @Override
  public String toString() {
    return String.format("moduleId=%d, clientId=%d", mModuleId, mClientId);
  }
}
