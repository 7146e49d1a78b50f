package com.valsavio.kezdet.anehost;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.valsavio.kezdet.host.PluginContext;

/**
 * The AIR extension that hosts plugins: each context runs the IPlugin class its type names.
 */
public class KezdetExtension implements FREExtension {

  @Override
  public void initialize() {
  }

  @Override
  public FREContext createContext(String pluginClassName) {
    // The type names the plugin class. It is loaded only on the context's first call, so a wrong
    // name fails there.
    return new PluginContext(pluginClassName);
  }

  @Override
  public void dispose() {
  }
}
