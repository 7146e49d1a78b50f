/*
 * Holds one listener for events and can be disposed of.
 */
package com.valsavio.automationhook;

import com.badlogic.gdx.utils.Disposable;

public interface AutomationHookService extends Disposable {
	
	void setListener(AutomationHookListener listener);

	void clearListeners();
}
