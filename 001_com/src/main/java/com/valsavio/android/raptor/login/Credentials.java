/*
 * Holds a username and password pair for a login. Instances come only from the private
 * constructor, through of() or the EMPTY constant, and compare by value.
 */
package com.valsavio.android.raptor.login;

public class Credentials {

    /**
     * Built through the private constructor, so it skips the empty-username check in of().
     */
    public static final Credentials EMPTY = new Credentials("", "");

    private final String mUsername;
    private final String mPassword;

    private Credentials(String username, String password) {
        mUsername = username;
        mPassword = password;
    }

    /**
     * Rejects a null or empty username and a null password. An empty password is accepted; such a
     * value then reports hasValue() as false.
     */
    public static Credentials of(String username, String password) {
        if (username == null) {
            throw new IllegalArgumentException("The username cannot be null");
        }

        if (username.length() == 0) {
            throw new IllegalArgumentException("The username cannot be empty");
        }

        if (password == null) {
            throw new IllegalArgumentException("The password cannot be null");
        }

        return new Credentials(username, password);
    }

    /**
     * True only when both strings are non-empty, so EMPTY and any value with an empty password
     * give false.
     */
    public boolean hasValue() {
        return mUsername.length() > 0 && mPassword.length() > 0;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Credentials that = (Credentials) o;

        if (!mPassword.equals(that.mPassword)) return false;
        return mUsername.equals(that.mUsername);
    }

    @Override
    public int hashCode() {
        int result = mUsername != null ? mUsername.hashCode() : 0;
        result = 31 * result + (mPassword != null ? mPassword.hashCode() : 0);
        return result;
    }

}
