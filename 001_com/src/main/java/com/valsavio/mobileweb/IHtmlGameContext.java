/*
 * Exposes lobby navigation, the cordova directory and the Raptor bridge of the hosting activity.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.raptor.xman.XManRaptorBridge;
import com.valsavio.android.vfs.IVFile;

public interface IHtmlGameContext {
    IAirLobby getAirLobby();

    IVFile getCordovaDir();

    XManRaptorBridge getRaptorBridge();
}
