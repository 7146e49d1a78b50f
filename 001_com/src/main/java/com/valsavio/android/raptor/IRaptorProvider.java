package com.valsavio.android.raptor;

/**
 * I provide access to the raptor client.
 */
public interface IRaptorProvider {

  /**
   * Lets components share one client instead of using the singleton.
   */
  IRaptorClient getRaptorClient();
}
