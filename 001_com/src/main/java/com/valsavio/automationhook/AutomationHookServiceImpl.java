/*
 * Forwards every event posted on the injected EventBus to one listener. setListener subscribes
 * this object to the bus. clearListeners unsubscribes it. dispose also drops the bus, after which
 * setListener does nothing.
 */
package com.valsavio.automationhook;

import com.valsavio.games.core.framework.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.inject.Inject;
import com.google.inject.Stage;

public class AutomationHookServiceImpl implements AutomationHookService
{

	@Inject public EventBus mEventBus;
	@Inject public Stage mStage;

	public AutomationHookListener mListener;

	@Override
	public void setListener(final AutomationHookListener listener) {
		// Without an injected bus the listener is not stored, and no events arrive.
		if (mEventBus != null)
		{
			mEventBus.register(this);
			mListener = listener;
		}
	}
	
	@Override
	public void clearListeners() {
		// The bus is only unregistered when a listener is set, which is the case in which
		// setListener registered it.
		if (mListener != null) {
			mListener = null;
			mEventBus.unregister(this);
		}
	}
	
	@Subscribe
	public void onEvent(final Object event) {
		mListener.eventReceived(event);
	}
	
	@Override
	public void dispose() {
		clearListeners();
		mEventBus = null;
	}
}
