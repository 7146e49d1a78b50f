package com.valsavio.raptor;

/**
 * ErrorDetails.java
 */
public class ErrorDetails {

    /******************************************************************
     * 
     * Private Fields
     * 
     ******************************************************************/

    /**
     * The identifier for the module that generated the error
     */
    private int mModuleId;

    /**
     * The error code
     */
    private int mErrorCode;

    /******************************************************************
     * 
     * Public Methods
     * 
     ******************************************************************/

    /**
     * Set the module identifier
     */
    public void setModuleId(int moduleId) {
        // Serialized by Gson through RaptorFieldNamingStrategy, so this field appears in the JSON
        // as "moduleId".
        mModuleId = moduleId;
    }

    /**
     * Get the module identifier
     */
    public int getModuleId() {
        return mModuleId;
    }

    /**
     * Set the error code
     */
    public void setErrorCode(int errorCode) {
        // Appears in the JSON as "errorCode" and carries the numeric value of the error type, not
        // its name.
        mErrorCode = errorCode;
    }

    /**
     * Get the error code 
     */
    public int getErrorCode() {
        return mErrorCode;
    }
}
