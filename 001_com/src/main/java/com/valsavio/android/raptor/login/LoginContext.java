/*
 * Holds the settings for one login and offers a staged builder to fill them. Each static entry
 * point fixes the user type and credentials, then returns the builder under a narrower interface.
 * forReal still allows practice credentials, forPractice and forAutoRegPractice go to the login
 * type, and forVanguard goes straight to the common settings. One private Builder implements all
 * three stage interfaces and writes into a single LoginContext. Any field never set keeps its
 * default.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;

public class LoginContext implements ILoginContext {

    /**
     * Defaults survive for whatever the chosen path never sets; forVanguard, for example, leaves
     * both credentials as Credentials.EMPTY.
     */
    private UserType mUserType = UserType.GUEST;
    private LoginType mLoginType = LoginType.UPE_FULL;

    private String mHddId = "";
    private String mLoginToken = "";

    private Credentials mRealCredentials = Credentials.EMPTY;
    private Credentials mPracticeCredentials = Credentials.EMPTY;

    /**
     * The builder's serverId, clientType and language setters reject these zero and empty values.
     * The defaults still remain if those setters are skipped before build().
     */
    private int mServerId = 0;
    private int mClientType = 0;
    private String mClientLanguage = "";

    /**
     * Private, so contexts come only from Builder.
     */
    private LoginContext() {
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    @Override
    public int getClientType() {
        return mClientType;
    }

    @Override
    public String getClientLanguage() {
        return mClientLanguage;
    }

    @Override
    public UserType getUserType() {
        return mUserType;
    }

    @Override
    public LoginType getLoginType() {
        return mLoginType;
    }

    @Override
    public String getHddId() {
        return mHddId;
    }

    @Override
    public String getLoginToken() {
        return mLoginToken;
    }

    @Override
    public Credentials getRealCredentials() {
        return mRealCredentials;
    }

    @Override
    public Credentials getPracticeCredentials() {
        return mPracticeCredentials;
    }

    /**
     * Vanguard sessions keep only their token: the user type becomes REAL and both credentials
     * reset to EMPTY. Other sessions copy user type, login type and both credential pairs. Both
     * paths then copy server id, client type, language and hard-disk id. This throws
     * IllegalArgumentException if the session holds a server id or client type of 0 or below, or a
     * null or empty language.
     */
    public static ILoginContextBuilder fromSession(IPlayerSession playerSession) {
        Builder builder;

        if (playerSession.getLoginType() == LoginType.VANGUARD) {
            // The cast holds because forVanguard returns a Builder, letting both branches share
            // one variable.
            builder = (Builder) forVanguard(playerSession.getLoginToken());
        } else {
            builder =
                    new Builder(playerSession.getUserType())
                            .loginType(playerSession.getLoginType())
                            .real(playerSession.getRealCredentials())
                            .practice(playerSession.getPracticeCredentials());
        }

        // Returned unbuilt; the caller still has to call build().
        return builder
                .serverId(playerSession.getServerId())
                .clientType(playerSession.getClientTypeId())
                .language(playerSession.getCurrentLanguage())
                .hddId(playerSession.getHddId());
    }

    /**
     * Sets the user type to REAL and the login type to VANGUARD; credentials stay EMPTY.
     */
    public static ILoginContextBuilder forVanguard(String loginToken) {
        return new Builder(UserType.REAL)
                .loginType(LoginType.VANGUARD)
                .token(loginToken);
    }

    /**
     * Practice starts as EMPTY and may be replaced through practice() before loginType() is
     * called.
     */
    public static IRealLoginContextBuilder forReal(Credentials realCredentials) {
        return new Builder(UserType.REAL)
                .real(realCredentials)
                .practice(Credentials.EMPTY);
    }

    /**
     * Guest login carrying only practice credentials; the real pair stays EMPTY.
     */
    public static ILoginTypeLoginContextBuilder forPractice(Credentials practiceCredentials) {
        return new Builder(UserType.GUEST)
                .real(Credentials.EMPTY)
                .practice(practiceCredentials);
    }

    /**
     * Guest login with both credential pairs EMPTY; a login type must still be chosen.
     */
    public static ILoginTypeLoginContextBuilder forAutoRegPractice() {
        return new Builder(UserType.GUEST)
                .real(Credentials.EMPTY)
                .practice(Credentials.EMPTY);
    }

    /**
     * Each stage interface is served by this one object, and every setter returns Builder so calls
     * chain across stages.
     */
    private static class Builder implements ILoginContextBuilder,
            IRealLoginContextBuilder,
            ILoginTypeLoginContextBuilder {

        /**
         * Every setter writes into this one instance, and build() returns it unchanged. A setter
         * called after build() therefore alters a context already handed out, and repeated build()
         * calls return the same object.
         */
        final LoginContext mLoginContext = new LoginContext();

        public Builder(UserType userType) {
            mLoginContext.mUserType = userType;
        }

        public Builder loginType(LoginType value) {
            mLoginContext.mLoginType = value;
            return this;
        }

        public Builder token(String loginToken) {
            mLoginContext.mLoginToken = loginToken;
            return this;
        }

        public Builder real(Credentials value) {
            mLoginContext.mRealCredentials = value;
            return this;
        }

        public Builder practice(Credentials value) {
            mLoginContext.mPracticeCredentials = value;
            return this;
        }

        /**
         * Rejects 0 and negatives; for example, clientType(0) throws IllegalArgumentException
         * naming clientType.
         */
        public Builder clientType(int value) {
            if (value <= 0) {
                throw new IllegalArgumentException(String.format("The argument may not zero or negative. %s", "clientType"));
            }
            mLoginContext.mClientType = value;
            return this;
        }

        /**
         * Same rule as clientType: serverId(0) or serverId(-1) throws.
         */
        public Builder serverId(int value) {
            if (value <= 0) {
                throw new IllegalArgumentException(String.format("The argument may not zero or negative. %s", "serverId"));
            }
            mLoginContext.mServerId = value;
            return this;
        }

        public Builder language(String value) {
            // Only null and the empty string are refused; a whitespace-only language is accepted.
            if (value == null || value.length() == 0) {
                throw new IllegalArgumentException(String.format("The argument may not be null or empty. %s", "language"));
            }
            mLoginContext.mClientLanguage = value;
            return this;
        }

        @Override
        public ILoginContextBuilder hddId(String hddId) {
            // Unlike the other common setters, this one does no check, so null or empty passes
            // through.
            mLoginContext.mHddId = hddId;
            return this;
        }

        @Override
        public ILoginContext build() {
            return mLoginContext;
        }
    }
}
