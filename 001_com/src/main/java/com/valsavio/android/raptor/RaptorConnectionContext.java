/*
 * Holds the mutable settings RaptorClient uses to connect: server address, ports, server id,
 * client type and language. createDefault fills every field. The setters check input with Guava
 * Preconditions, throwing NullPointerException on null strings and IllegalArgumentException on
 * zero or negative numbers.
 */
package com.valsavio.android.raptor;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nonnull;

public class RaptorConnectionContext implements IRaptorConnectionContext {

  private String mGamingServerAddress;
  private int mClientType;
  private String mClientLanguage;
  private int mServerId;
  /**
   * A LinkedHashSet keeps ports in the order added and drops repeats: addPort(1990, 443) then
   * addPort(443) still yields [1990, 443].
   */
  private Set<Integer> mPorts = new LinkedHashSet<Integer>();

  /**
   * Ports are added as 1990 then 443, in that order; a serverId of zero or less makes setServerId
   * throw, so no context is returned.
   */
  public static RaptorConnectionContext createDefault(@Nonnull String gamingServerAddress, int serverId) {
    RaptorConnectionContext context = new RaptorConnectionContext();
    context.setGamingServerAddress(gamingServerAddress);
    context.addPort(1990, 443);
    context.setClientType(38);
    context.setServerId(serverId);
    context.setClientLanguage("en");
    return context;
  }

  @Override
  public String getGamingServerAddress() {
    return mGamingServerAddress;
  }

  public void setGamingServerAddress(@Nonnull String value) {
    Preconditions.checkNotNull(value, "The gamingServerAddress cannot null.");
    this.mGamingServerAddress = value;
  }

  @Override
  public int[] getPorts() {
    // Guava's Ints.toArray builds a new array each call, so changes to the result leave the stored
    // ports unchanged.
    return Ints.toArray(mPorts);
  }

  /**
   * I add the given values to the array of ports.
   *
   * @param values the ports to add
   */
  public void addPort(int... values) {
    for (int value : values) {
      // Zero is rejected as well as negatives; ports before the bad one stay added, so addPort(80,
      // 0) keeps 80 and then throws.
      Preconditions.checkArgument(value > 0, "negative value: %s", value);
      mPorts.add(value);
    }
  }

  @Override
  public int getServerId() {
    return mServerId;
  }

  public void setServerId(int value) {
    Preconditions.checkArgument(value > 0, "The serverId must greater than 0: %s", value);
    this.mServerId = value;
  }

  @Override
  public int getClientType() {
    return mClientType;
  }

  @Override
  public String getClientLanguage() {
    return this.mClientLanguage;
  }

  public void setClientLanguage(@Nonnull String value) {
    Preconditions.checkNotNull(value, "The clientLanguage cannot null.");
    this.mClientLanguage = value;
  }

  public void setClientType(int value) {
    Preconditions.checkArgument(value > 0, "The clientType must greater than 0: %s", value);
    this.mClientType = value;
  }
}
