package com.valsavio.nativecomms;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valsavio.automationhook.AutomationHookService;

/**
 * Allows views to support various forms of automation.
 */
public interface Automatable {
	/**
	 * Determines if the view is currently visible on the device.
	 * 
	 * @param view
	 *            the view to check. May be null.
	 * @return true if the view has been added to the stage and is both visible and alive; otherwise, false.
	 */
	boolean isVisible(Actor view);

	/**
	 * Extracts the text from the view, including children.
	 * 
	 * @param view
	 *            the view to scan.
	 * @return the text from the view; otherwise, null if the view does not contain any text.
	 */
	String getText(Actor view);

	/**
	 * Gets the service prividing external automation integration.
	 * 
	 * @return the service prividing external automation integration.
	 */
	AutomationHookService getAutomationHookService();
}
