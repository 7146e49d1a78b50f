/*
 * Callback that receives each event forwarded by an AutomationHookService.
 */
package com.valsavio.automationhook;

public interface AutomationHookListener {
	void eventReceived(Object event);
}
