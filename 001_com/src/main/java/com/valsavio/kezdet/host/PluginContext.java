package com.valsavio.kezdet.host;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valsavio.kezdet.helpers.KezdetInterfaceMap;
import com.valsavio.kezdet.interfaces.IInvokeMethod;
import com.valsavio.kezdet.interfaces.IPlugin;
import com.valsavio.kezdet.interfaces.IPluginCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The context of one plugin. Its functions: "invoke" (method name, JSON string) returns the
 * method's string; "getResponseData" hands back the plugin's data as its response type says, JSON
 * as a string and BINARY as a ByteArray, then clears it; "dispose" disposes the plugin. Plugin
 * callbacks go to the runtime as status events, the event name as the level.
 */
public class PluginContext extends FREContext implements IPluginCallback {
  private static final String TAG = "Kezdet";

  private final String _pluginClassName;
  private PluginInfo _pluginInfo;

  public PluginContext(String pluginClassName) {
    _pluginClassName = pluginClassName;
  }

  /** The plugin, made, initialised and registered on first use, once the runtime set the activity. */
  private synchronized PluginInfo plugin() throws ReflectiveOperationException {
    // Synchronized with dispose, so concurrent first calls make one plugin and dispose never meets
    // a half-made one.
    if (_pluginInfo == null) {
      // Needs a public no-argument constructor. A class that is not an IPlugin throws here, and
      // the calling function returns null.
      IPlugin plugin = (IPlugin) Class.forName(_pluginClassName).newInstance();
      // Made lazily because the activity is there only once the runtime has set it; a null
      // activity throws here.
      Activity activity = getActivity();
      plugin.initialise(activity.getApplicationContext(), activity, this);
      KezdetInterfaceMap methods = new KezdetInterfaceMap();
      plugin.registerMethods(methods);
      _pluginInfo = new PluginInfo(plugin, methods);
    }
    return _pluginInfo;
  }

  @Override
  public Map<String, FREFunction> getFunctions() {
    Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
    functions.put("invoke", new FREFunction() {
      @Override
      public FREObject call(FREContext context, FREObject[] args) {
        try {
          // An unknown method name gives no method. The exception that follows is logged and
          // answered with null.
          IInvokeMethod method = plugin().get_methods().get(args[0].getAsString());
          // The JSON argument is optional; without it the method gets null.
          String result = method.invoke(args.length > 1 ? args[1].getAsString() : null);
          return result == null ? null : FREObject.newObject(result);
        } catch (Exception e) {
          Log.e(TAG, "invoke failed on " + _pluginClassName, e);
          return null;
        }
      }
    });
    functions.put("getResponseData", new FREFunction() {
      @Override
      public FREObject call(FREContext context, FREObject[] args) {
        try {
          IPlugin plugin = plugin().get_plugin();
          FREObject data = null;
          // Any other response type returns null, yet the data is still cleared.
          if (plugin.getResponseType() == IPlugin.EventDataResponseType.JSON) {
            data = FREObject.newObject(plugin.getJSONData());
          } else if (plugin.getResponseType() == IPlugin.EventDataResponseType.BINARY) {
            byte[] bytes = plugin.getBinaryData();
            FREByteArray byteArray = FREByteArray.newByteArray();
            // The length is set before acquire, so the acquired buffer has room for all bytes;
            // null data gives an empty ByteArray.
            byteArray.setProperty("length", FREObject.newObject(bytes == null ? 0 : bytes.length));
            byteArray.acquire();
            if (bytes != null) {
              byteArray.getBytes().put(bytes);
            }
            // Released before the ByteArray goes back to the runtime.
            byteArray.release();
            data = byteArray;
          }
          plugin.clearResponseData();
          return data;
        } catch (Exception e) {
          Log.e(TAG, "getResponseData failed on " + _pluginClassName, e);
          return null;
        }
      }
    });
    functions.put("dispose", new FREFunction() {
      @Override
      public FREObject call(FREContext context, FREObject[] args) {
        // After this, the next call makes and initialises a new plugin.
        dispose();
        return null;
      }
    });
    return functions;
  }

  @Override
  public synchronized void dispose() {
    // Disposing before first use, or twice, does nothing.
    if (_pluginInfo != null) {
      _pluginInfo.get_plugin().dispose();
      _pluginInfo = null;
    }
  }

  @Override
  public void onPluginCallback(String event, String data) {
    // The runtime gets the data as the event's code and the event name as its level.
    dispatchStatusEventAsync(data, event);
  }
}
