/*
 * Fans events out over three Guava buses: a background bus, a GL-thread bus for Mediator objects
 * and a trigger bus for Trigger objects. post runs the background bus on the injected executor,
 * then passes the GL and trigger posts to the libGDX render thread through Gdx.app.postRunnable.
 * postSynced instead posts on the calling thread. register and unregister keep a per-object count
 * that dispose logs as a report. setExecutor has to be called before post.
 */
package com.valsavio.games.core.framework.eventbus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.valsavio.games.core.framework.view.Mediator;
import com.valsavio.logging.Log;
import com.googlecode.stateless4j.triggers.Trigger;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import org.perf4j.StopWatch;

@Singleton
public class EventBus implements Disposable {
	
    private com.google.common.eventbus.EventBus mEventBus;
    private com.google.common.eventbus.EventBus mGLThreadEventBus;
    private com.google.common.eventbus.EventBus mTriggerEventBus;
    private StopWatch mStopWatch;
    private StopWatch mGLStopWatch;
    private ExecutorService mExecutor;
    /**
     * Keyed by toString, so distinct objects whose strings are equal share one count.
     */
    private final HashMap<String,Integer> mRegisterCounter = new HashMap<String,Integer>();

    public EventBus() {
        mEventBus = new com.google.common.eventbus.EventBus("background-thread");
        mTriggerEventBus = new com.google.common.eventbus.EventBus("trigger-thread");
        mGLThreadEventBus = new com.google.common.eventbus.EventBus("gl-thread");
        mStopWatch = new StopWatch();
        mGLStopWatch = new StopWatch();
    }

    public void post(Object event) {
        // Once the executor is shut down or terminated, the event is dropped without any log.
        if (!(mExecutor.isShutdown() || mExecutor.isTerminated())) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // a bus disposed before the runnable ran drops the event
                    if (mEventBus == null) {
                        return;
                    }
                    mEventBus.post(event);
                    // The GL and trigger buses are posted only after the background subscribers
                    // have returned, and they run on the render thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (mGLThreadEventBus == null) {
                                return;
                            }
                            mGLThreadEventBus.post(event);
                            mTriggerEventBus.post(event);
                        }
                    });
                }
            });
        }
    }

    public void postSynced(Object event) {
        // Skips both the trigger bus and the executor; the two posts run on the caller's thread in
        // this order.
        mEventBus.post(event);
        mGLThreadEventBus.post(event);
    }

    /**
     * Each call adds one to the object's count; registering twice gives a count of 2, and two
     * unregister calls are needed before the key is removed.
     */
    public void register(Object object) {
    	String key = object.toString();
    	if (mRegisterCounter.containsKey(key)) {
    		mRegisterCounter.put(key, mRegisterCounter.get(key) + 1);
    	} else {
    		mRegisterCounter.put(key, 1);
    	}
        // A Mediator goes only to the GL bus and a Trigger only to the trigger bus; any other
        // object goes to the background bus.
        if (object instanceof Mediator) {
            register(mGLThreadEventBus, object);
        } else if (object instanceof Trigger) {
            register(mTriggerEventBus, object);
        } else {
            register(mEventBus, object);
        }
    }

    private void register(com.google.common.eventbus.EventBus eventBus, Object object) {
        // Skips the call once dispose has nulled the bus.
        if (eventBus != null) {
            eventBus.register(object);
        }
    }

    public void unregister(Object object) {
    	String key = object.toString();
    	if(!mRegisterCounter.containsKey(key)) {
    		Log.e("EventBus", "Trying to unregister before registering - [" + object + "]");
    		return;
    	} 
    	
    	// The object is removed from its bus on every call, even while its count stays above zero.
    	int value = mRegisterCounter.get(key) - 1;
    	
    	if (value <= 0) {
    		mRegisterCounter.remove(key);
    	} else {
    		mRegisterCounter.put(key, value);
    	}
    	
    	if (object instanceof Mediator) {
            mGLThreadEventBus.unregister(object);
        } else if (object instanceof Trigger) {
            mTriggerEventBus.unregister(object);
        } else {
            mEventBus.unregister(object);
        }
    }

    public void setExecutor(ExecutorService executor) {
        mExecutor = executor;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }

    /**
     * These bypass the counter, so objects registered through them do not appear in the dispose
     * report.
     */
    public void registerOnGL(Object object) {
        mGLThreadEventBus.register(object);
    }

    public void unregisterOnGL(Object object) {
        mGLThreadEventBus.unregister(object);
    }

    public void registerOnBackground(Object object) {
        mEventBus.register(object);
    }

    public void unregisterOnBackground(Object object) {
        mEventBus.unregister(object);
    }

	@Override
	public void dispose() {
		// Nulling the buses makes runnables still queued by post return without posting.
		mEventBus = null;
		mGLThreadEventBus = null;
		mTriggerEventBus = null;
		mStopWatch.stop();
		mStopWatch = null;
		mGLStopWatch.stop();
		mGLStopWatch = null;
		
		// Logs each remaining key with its count, for example "2 : key" for an object registered
		// twice and never unregistered.
		for (String key : mRegisterCounter.keySet()) { 
			Log.v("eventBus", String.valueOf(mRegisterCounter.get(key)) + " : " + key);
		}
		
		Log.v("eventBus", "Classes still registered - " + mRegisterCounter.size());
		mRegisterCounter.clear();
	}
}
