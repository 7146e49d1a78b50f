package com.valsavio.networking;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.valsavio.kezdet.helpers.KezdetInterfaceMap;
import com.valsavio.kezdet.interfaces.IInvokeMethod;
import com.valsavio.kezdet.interfaces.IPlugin;
import com.valsavio.kezdet.interfaces.IPluginCallback;
import com.valsavio.networking.JSONObjects.NameValue;
import com.valsavio.networking.JSONObjects.URLFileRequest;
import com.valsavio.networking.JSONObjects.URLRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

/**
 * Async HTTP loader bridged to Kezdet. "init" must run before "load", "loadToFile" or "close",
 * because all three need _client. Results are reported through _callback events, and the body is
 * held in _dataContent for getBinaryData.
 */
public class URLLoaderEPlugin implements IPlugin {
    public static String TAG = "URLLoaderPlugin";
    
    private Gson _gson;
    /// The number of retries to attempt
    private int _maxRetries;
    /// The byte[] data returned frm the call
    private byte[] _dataContent;
    /// The Client API that handles the network requests
    private AsyncHttpClient _client;
    /// An IPluginCallback to notify the client of updates
    private IPluginCallback _callback;
    /// An Application Context
    private Context _context;
    
    public URLLoaderEPlugin() {
        _gson = new Gson();
        // Default retry count, used when init receives null or unparsable JSON.
        _maxRetries = 5;
    }
    /**
     * Initialise the plugin
     */
    @Override
    public void initialise(Context context, Activity activity, IPluginCallback callback) {
        _context = context;
        _callback = callback;
    }
    /**
     * Dispose of the plugin (e.g. set things to null for GC)
     */
    @Override
    public void dispose() {
        if (_client != null) {
            // close() throws when _client is null, so the null check must stay in front of it.
            close();
            _client = null;
        }
    }
    /**
     * Return any data from the plugin's latest operation
     * This need only be implmemented if the plugin returns a positive getResponseType()
     */
    @Override
    public byte[] getBinaryData() throws UnsupportedOperationException {
        return _dataContent;
    }

    @Override
    public String getJSONData() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("This plugin does not support JSON data");
    }
    /**
     * Return the type of data the plugin responds using.
     */
    @Override
    public EventDataResponseType getResponseType()
    {
        return EventDataResponseType.BINARY;
    }
    /**
     * Register any functions supported by the plugin (method=>IInvokeMethod)
     */
    @Override
    public void registerMethods(KezdetInterfaceMap methods) {
        methods.put("init", new IInvokeMethod() {
            @Override
            public String invoke(String JSONArgs) {
                initialiseLoader(JSONArgs);
                // Every method returns null; outcomes are delivered asynchronously through the
                // plugin callback instead.
                return null;
            }
        });
        
        methods.put("load", new IInvokeMethod() {
            @Override
            public String invoke(String JSONArgs) {
                load(JSONArgs);
                return null;
            }
        });

        methods.put("loadToFile", new IInvokeMethod() {
            @Override
            public String invoke(String JSONArgs) {
                loadToFile(JSONArgs);
                return null;
            }
        });

        methods.put("close", new IInvokeMethod() {
            @Override
            public String invoke(String JSONArgs) {
                close();
                return null;
            }
        });
    }

    @Override
    public void clearResponseData() {
        _dataContent = null;
        Runtime runtime = Runtime.getRuntime();
        // Requests a GC so the previous response body, which may be large, can be reclaimed
        // promptly.
        runtime.gc();
    }
    /**
     * Initialise the plugin
     * @param JSONArgs The number of retries to attempt. If 'null' is passed, or an exception occurs during deserialisation, the default retry count will be used (5). 
     */
    public void initialiseLoader(String JSONArgs) {
        int retries = _maxRetries;
        try {
            // Gson returns null for a null or empty argument, which keeps the default; a JSON
            // number such as "3" gives 3 retries.
            Integer parsed = _gson.fromJson(JSONArgs, Integer.class);
            if (parsed != null) {
                retries = parsed;
            }
        } catch (JsonSyntaxException ex) {
            Log.d(TAG, String.format("Invalid retry argument supplied to initialise: %s, defaulting to %d retries",
                    JSONArgs, _maxRetries));
        }
        
        // Each init replaces the client; a previous client's requests are not cancelled here. The
        // wait between retries stays the library's default, 1500 ms.
        _client = new AsyncHttpClient();
        _client.setMaxRetriesAndTimeout(retries, 1500);
    }

    /**
     * Converts an array of NameValue (name => value) pairs to Header[]
     * @param headers The input array of NameValue pairs
     * @return A Header[] if successful, null on failure.
     */
    private Header[] parseHeaders(NameValue[] headers)
    {
        Header[] outHeaders = null;
        try {
            // A null headers array throws inside the try and yields null, which the client accepts
            // as no extra headers.
            outHeaders = new Header[headers.length];
            for (int i=0; i<outHeaders.length; ++i) {
                outHeaders[i] = new BasicHeader(headers[i].name, headers[i].value);
            }
        } catch (Exception ex) {
            Log.d(TAG, "parseHeaders: "+ex.getClass()+": "+ex.getMessage());
        }
        return outHeaders;
    }

    /**
     * Parse a request 'data' element as a HttpEntity (for POST) requests
     * This must either be a Base64-encoded byte array (i.e. from a ByteArray
     * in ActionScript), or a plain string (i.e. from a String). If both fail,
     * 'null' is returned, and an empty entity is used.
     * @param data The 'data' string from the URLRequest.
     * @return An HttpEntity if the data is valid, otherwise null.
     */
    private HttpEntity parseDataAsEntity(String data)
    {
        HttpEntity entity = null;
        if (data != null) {
            try {
                // Base64 is tried first, so a plain string that happens to be valid Base64 is sent
                // as its decoded bytes, not as text.
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                entity = new ByteArrayEntity(bytes);
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "parseDataAsEntity(): "+ex.getClass()+": "+ex.getMessage());
                try {
                    // Reached only when the data is not valid Base64; the string is then sent
                    // as-is.
                    entity = new StringEntity(data);
                } catch (Exception ex1) {
                    Log.d(TAG, "parseDataAsEntity(): "+ex1.getClass()+": "+ex1.getMessage());
                }
            }
        }
        return entity;
    }

    /**
     * Parse a request 'data' element as RequestParams (for GET) requests.
     * The input data should be a URL-encoded parameter string.
     * If the data is invalid, null is returned.
     * @param data A String containing URL-encoded parameters
     * @return RequestParams if successful, null on failure
     */
    private RequestParams parseDataAsRequestParams(String data)
    {
        RequestParams params = null;
        if (data != null) {
            try {
                params = new RequestParams();
                String[] pairs = data.split("&");
                for (int i=0; i<pairs.length; ++i) {
                    // Each pair must contain "="; "a=1&b" throws on the "b" pair and the whole
                    // result becomes null. Names and values are URL-decoded, as RequestParams
                    // encodes them again.
                    String[] param = pairs[i].split("=");
                    params.add(URLDecoder.decode(param[0], "UTF-8"), URLDecoder.decode(param[1], "UTF-8"));
                }
            } catch (Exception ex) {
                Log.d(TAG, "parseDataAsRequestParams(): "+ex.getClass()+": "+ex.getMessage());
                params = null;
            }
        }
        return params;
    }

    /**
     * Initiate a new request
     * @param JSONArgs A JSON-encoded URLRequest object.
     */
    public void load(String JSONArgs) {
        if (_client == null) {
            throw new IllegalStateException("init() not called before load()!");
        }
        
        URLRequest urlRequest = _gson.fromJson(JSONArgs, URLRequest.class);
        if (urlRequest == null) {
            throw new IllegalArgumentException("Unable to deserialize URLRequest from supplied JSON");
        }
        
        if ((urlRequest.userAgent != null) && (urlRequest.userAgent.length()>0)) {
            _client.setUserAgent(urlRequest.userAgent);
        }
        
        Header[] headers = parseHeaders(urlRequest.requestHeaders);
        // Clears the previous body before the new request starts, so getBinaryData never returns a
        // stale response during the load.
        clearResponseData();

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                _callback.onPluginCallback("onStart", "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Stores the body before signalling onSuccess, so the host can read it as soon as
                // the event arrives.
                _dataContent = responseBody;
                _callback.onPluginCallback("onSuccess", "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure payload is "status:message", e.g. "404:Not Found"; error is assumed
                // non-null.
                _callback.onPluginCallback("onFailure", String.format("%d:%s", statusCode, error.getMessage()));
            }

            @Override
            public void onProgress(int bytesDownloaded, int bytesTotal) {
                // Progress payload is "downloaded:total", e.g. "512:2048".
                _callback.onPluginCallback("onProgress", String.format("%d:%d", bytesDownloaded, bytesTotal));
            }

            @Override
            public void onRetry() {
                _callback.onPluginCallback("onRetry","");
            }
        };
        
        // Only an exact "GET" issues a GET; any other method, including "get", is sent as a POST
        // with a body entity. A null method throws.
        if (urlRequest.method.equals("GET")) {
            RequestParams params = parseDataAsRequestParams(urlRequest.data);
            _client.get(_context, urlRequest.url, headers, params, handler);
        } else {
            HttpEntity entity = parseDataAsEntity(urlRequest.data);
            _client.post(_context, urlRequest.url, headers, entity, urlRequest.contentType, handler);
        }
    }

    public void loadToFile(String JSONArgs) {
        if (_client == null) {
            throw new IllegalStateException("init() not called before loadtoFile()!");
        }
        
        URLFileRequest urlFileRequest = _gson.fromJson(JSONArgs, URLFileRequest.class);
        
        if ((urlFileRequest.userAgent != null) && (urlFileRequest.userAgent.length()>0)) {
            _client.setUserAgent(urlFileRequest.userAgent);
        }
        
        Header[] headers = parseHeaders(urlFileRequest.requestHeaders);
        clearResponseData();

        File outputFile = new File(urlFileRequest.targetFileName);
        // A file that does not exist yet is created, so then its folder must be writable.
        if (!(outputFile.exists() ? outputFile : outputFile.getAbsoluteFile().getParentFile()).canWrite()) {
            throw new SecurityException("Cannot write to file: "+urlFileRequest.targetFileName+". Does your app have WRITE_EXTERNAL_STORAGE permission?");
        }
        
        FileAsyncHttpResponseHandler handler = new FileAsyncHttpResponseHandler(outputFile) {

            @Override
            public void onStart() {
                _callback.onPluginCallback("onStart", "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The file handler usually passes a null body, so afterwards getBinaryData may
                // return null and the data lives in the target file.
                _dataContent = responseBody;
                _callback.onPluginCallback("onSuccess", "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                _callback.onPluginCallback("onFailure", String.format("%d:%s", statusCode, error.getMessage()));
            }

            @Override
            public void onProgress(int bytesDownloaded, int bytesTotal) {
                _callback.onPluginCallback("onProgress", String.format("%d:%d", bytesDownloaded, bytesTotal));
            }

            @Override
            public void onRetry() {
                _callback.onPluginCallback("onRetry","");
            }
            
        };
        
        if (urlFileRequest.method.equals("GET")) {
            RequestParams params = parseDataAsRequestParams(urlFileRequest.data);
            _client.get(_context, urlFileRequest.url, headers, params, handler);
        } else {
            HttpEntity entity = parseDataAsEntity(urlFileRequest.data);
            _client.post(_context, urlFileRequest.url, headers, entity, urlFileRequest.contentType, handler);
        }
    }

    /**
     * Close any active requests
     */
    public void close() {
        if (_client == null) {
            throw new IllegalStateException("init() not called before load()!");
        }
        // true lets requests already in progress be interrupted, not just queued ones.
        _client.cancelRequests(_context, true);
        clearResponseData();
    }
}
