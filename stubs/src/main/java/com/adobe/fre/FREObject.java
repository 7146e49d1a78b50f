// Stand-in for the AIR runtime's com.adobe.fre API (no registry serves it): holds one ActionScript value.
package com.adobe.fre;

/**
 * No call here checks the thread, so FREWrongThreadException never comes, unlike AIR, which throws
 * it off the extension's calling thread.
 */
public class FREObject {

    private final Object mValue;

    protected FREObject(Object value) {
        mValue = value;
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public int getAsInt() throws FRETypeMismatchException {
        return (Integer) as(Integer.class);
    }

    public String getAsString() throws FRETypeMismatchException {
        return (String) as(String.class);
    }

    public boolean getAsBool() throws FRETypeMismatchException {
        return (Boolean) as(Boolean.class);
    }

    private Object as(Class<?> type) throws FRETypeMismatchException {
        if (!type.isInstance(mValue)) {
            throw new FRETypeMismatchException();
        }
        return mValue;
    }
}
