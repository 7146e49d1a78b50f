package com.valsavio.raptor;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorProvider;
import com.google.gson.Gson;

/**
 * Abstract class for classes <code>XFunction</code> which has a reference to the GSON serialized
 * and the Raptor Client.
 *
 */
public abstract class RaptorClientHandler {

	/******************************************************************
	 * 
	 * Protected Fields
	 * 
	 ******************************************************************/
	/**
	 * Protected instance of the Raptor client; only referenceable within the scope of the 
	 * sub-class XFunction classes instances.
	 */
	protected IRaptorClient mClient;

	/**
	 * Protected instance of GSON serializer.  Only referenceable within the scope of the 
	 * sub-class XFunction classes' instances.
	 */
	protected Gson mGson;

	/******************************************************************
	 * 
	 * Constructors and Methods
	 * 
	 ******************************************************************/

	/**
	 * Constructor
	 */
	protected RaptorClientHandler() { }
	
	/**
	 * Constructor
	 */
	protected RaptorClientHandler(Gson gson) {
		// The subclasses that serialize dereference mGson, so they need this constructor; the
		// no-argument one leaves it null.
		this.mGson = gson;
	}

	/**
	 * Retrieves an instance of the Raptor Client.  If the client is not currently defined, it
	 * is obtained from the Activity's application.
	 * 
	 * @param context Reference to FREContext so we can pick up the activity
	 * @return An instance of the Raptor Client.
	 */
	protected IRaptorClient getClient(FREContext context) {

		// Check to see if the Raptor Client has been created
		if (mClient == null) {
			// Retrieve a reference to the activity
			Activity activity = context.getActivity();

			// Retrieve a reference to the application cast to a Raptor Provider
			IRaptorProvider provider = (IRaptorProvider) activity.getApplication();

			// The client is cached after the first call, so later contexts reuse it. The cast
			// fails unless the Application implements IRaptorProvider.
			this.mClient = provider.getRaptorClient();
		}
		
		return mClient;
	}

}
