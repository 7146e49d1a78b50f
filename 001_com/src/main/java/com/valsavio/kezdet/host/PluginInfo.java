/*
 * Pairs an IPlugin with the KezdetInterfaceMap of its callable methods. Both are set once in the
 * constructor, in final fields, and the getters return the same objects, so the map can still be
 * changed by whoever holds it.
 */
package com.valsavio.kezdet.host;

import com.valsavio.kezdet.helpers.KezdetInterfaceMap;
import com.valsavio.kezdet.interfaces.IPlugin;

public class PluginInfo {

  public PluginInfo(IPlugin plugin, KezdetInterfaceMap methods) {
    _methods = methods;
    _plugin = plugin;
  }

  public IPlugin get_plugin() {
    return _plugin;
  }

  public KezdetInterfaceMap get_methods() {
    return _methods;
  }

  private final IPlugin            _plugin;
  private final KezdetInterfaceMap _methods;
}
