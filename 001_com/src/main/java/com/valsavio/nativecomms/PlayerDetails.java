/*
 * Collects a player's login, currency and device values through setters and turns the
 * login-related ones into an ILoginContext shaped by the user type. getLoginContext picks a
 * builder by user type and attaches real and/or practice credentials built from the stored names
 * and passwords. It applies the login type in every case and the hardware id for every type except
 * unknown. The currency values, GUID and practice-play flag are only stored and returned.
 */
package com.valsavio.nativecomms;

import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.login.LoginContext;

public class PlayerDetails {

    private String mUserGuid = null;
    private String mLoginName = null;
    private String mLoginPassword = null;
    private String mPracticeLoginName = null;
    private String mPracticePassword = null;
    private String mCurrencyCode = "";
    private int mCurrencyMultiplier;
    private String mCurrencyDisplayFormat = "#,###.##";
    private boolean mPracticePlay = false;
    private String mHardware = null;
    /**
     * These defaults hold when the setters are not called: a full login type and an unknown user,
     * which sends getLoginContext to the auto-registration branch.
     */
    private LoginType mLoginType = LoginType.UPE_FULL;
    private UserType mUserType = UserType.UNKNOWN;

    public ILoginContext getLoginContext() {
        ILoginContext userContext;

        // A null user type, stored through setUserType(null), makes this switch throw a
        // NullPointerException.
        switch (getUserType()) {
            case REAL:
                // A real user also gets practice credentials only when the practice name is
                // non-null and non-empty; a practice password on its own does not trigger this.
                if (mPracticeLoginName == null || mPracticeLoginName.length() <= 0) {
                    userContext = LoginContext.forReal(getRealCredentials())
                            .loginType(mLoginType)
                            .hddId(mHardware)
                            .build();
                } else {
                    userContext = LoginContext.forReal(getRealCredentials())
                            .practice(getPracticeCredentials())
                            .loginType(mLoginType)
                            .hddId(mHardware)
                            .build();
                }
                break;
            case PRACTICE:
            case GUEST:
                // Practice and guest users share this branch and log in with the practice
                // credentials only, even when a real login name is stored.
                userContext = LoginContext.forPractice(getPracticeCredentials())
                        .loginType(mLoginType)
                        .hddId(mHardware)
                        .build();
                break;
            case UNKNOWN:
            default:
                // Unknown users, and any other type, get an auto-registered practice context with
                // no credentials and no hardware id.
                userContext = LoginContext.forAutoRegPractice()
                        .loginType(mLoginType)
                        .build();
                break;
        }
        return userContext;
    }

    private Credentials getRealCredentials() {
        return Credentials.of(mLoginName, mLoginPassword);
    }

    private Credentials getPracticeCredentials() {
        return Credentials.of(mPracticeLoginName, mPracticePassword);
    }

    public void setLoginType(LoginType loginType) {
        mLoginType = loginType;
    }

    public UserType getUserType() {
        return mUserType;
    }

    public void setUserGuid(String value) {
        mUserGuid = value;
    }

    public String getUserGuid() {
        return mUserGuid;
    }

    public void setHardwareId(String value) {
        mHardware = value;
    }

    public void setUserType(UserType userType) {
        mUserType = userType;
    }

    public void setLoginName(String value) {
        mLoginName = value;
    }

    public void setLoginPassword(String value) {
        mLoginPassword = value;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String value) {
        mCurrencyCode = value;
    }

    public int getCurrencyMultiplier() {
        return mCurrencyMultiplier;
    }

    public void setCurrencyMultiplier(int value) {
        mCurrencyMultiplier = value;
    }

    public String getCurrencyDisplayFormat() {
        return mCurrencyDisplayFormat;
    }

    public void setCurrencyDisplayFormat(String value) {
        mCurrencyDisplayFormat = value;
    }

    /**
     * getLoginContext does not read this flag; it chooses the context from the user type alone.
     */
    public boolean isPracticePlay() {
        return mPracticePlay;
    }

    public void setPracticePlay(boolean value) {
        mPracticePlay = value;
    }

    /**
     * Practice login name; for a real user it is added to the login context when not empty
     *
     * @param value to set
     */
    public void setPracticeLoginName(String value) {
        mPracticeLoginName = value;
    }

    /**
     * Practice password used together with the practice login name
     *
     * @param value to set
     */
    public void setPracticePassword(String value) {
        mPracticePassword = value;
    }
}
