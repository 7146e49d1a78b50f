/*
 * Holds what is known about one player's session: inputs copied from connection and login contexts
 * before a login, and values written by login reply parsers afterwards. setFromLoginContext must
 * run after setFromConnectionContext for its overrides to stick, because the connection setters
 * overwrite unconditionally. Login completion is tracked by four flags, each set by a different
 * method, and isLoggedIn needs all four. reset clears the flags and per-login values but keeps
 * settings such as user type, login type and server id.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorConnectionContext;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;
import com.google.common.base.Strings;

/**
 * Defines a player within the context of the lobby which is used by different services.
 */
public class PlayerSession implements IPlayerSession {

    //region Fields
    private Credentials mRealCredentials = Credentials.EMPTY;
    /**
     * Starts as Credentials.EMPTY. Non-Vanguard login contexts set it, and the practice
     * auto-register reply replaces it with the issued credentials.
     */
    private Credentials mPracticeCredentials = Credentials.EMPTY;
    /**
     * Filled only from VANGUARD login contexts; reset returns it to an empty string.
     */
    private String mLoginToken = "";
    /**
     * Null until setFromLoginContext or a login reply sets it.
     */
    private UserType mUserType;
    /**
     * Null until setFromLoginContext runs, and LoginModule.login switches on this value.
     */
    private LoginType mLoginType;
    private int mServerId;
    private int mClientTypeId;
    private String mCurrentLanguage = "";
    private String mUserGuid = "";
    private String mIpAddress = "";
    private String mHddId = "";
    private int mSessionId;
    /**
     * A new instance holds 0 here and reset leaves -1, so test hasBalance rather than the value to
     * learn whether a balance arrived.
     */
    private long mCashBalance;
    private long mBonusBalance;
    private long mTotalBalance;
    /**
     * Null until addPlayerInformationData; reset leaves it unchanged.
     */
    private String mPlayerInformationData;
    private String mRegulatedMarketData;
    /**
     * One of the four flags isLoggedIn combines; reset clears all four.
     */
    private boolean mLoginSuccess = false;
    /**
     * Set by setCashBalance or setTotalBalance, never by setBonusBalance.
     */
    private boolean mHasBalance = false;
    private boolean mHasPlayerInformation = false;
    private boolean mHasRegulatedMarketData = false;
    private int mRegistrationStage;
    private boolean mPracticePlayOnlySignOn;
    private String mSessionAuthToken;
    private int mSessionAuthUserId;
    //endregion

    //region Constructor
    public PlayerSession() {}

    /**
     * Copies every field reference, so the copy shares the same Credentials and String objects as
     * that. A field added to the class must be added here too, or copies will lose it.
     */
    public PlayerSession(PlayerSession that) {
        mRealCredentials = that.mRealCredentials;
        mPracticeCredentials = that.mPracticeCredentials;
        mLoginToken = that.mLoginToken;
        mUserType = that.mUserType;
        mLoginType = that.mLoginType;
        mServerId = that.mServerId;
        mClientTypeId = that.mClientTypeId;
        mCurrentLanguage = that.mCurrentLanguage;
        mUserGuid = that.mUserGuid;
        mIpAddress = that.mIpAddress;
        mHddId = that.mHddId;
        mSessionId = that.mSessionId;
        mCashBalance = that.mCashBalance;
        mBonusBalance = that.mBonusBalance;
        mTotalBalance = that.mTotalBalance;
        mPlayerInformationData = that.mPlayerInformationData;
        mRegulatedMarketData = that.mRegulatedMarketData;
        mLoginSuccess = that.mLoginSuccess;
        mHasBalance = that.mHasBalance;
        mHasPlayerInformation = that.mHasPlayerInformation;
        mHasRegulatedMarketData = that.mHasRegulatedMarketData;
        mRegistrationStage = that.mRegistrationStage;
        mPracticePlayOnlySignOn = that.mPracticePlayOnlySignOn;
        mSessionAuthToken = that.mSessionAuthToken;
        mSessionAuthUserId = that.mSessionAuthUserId;
    }
    //endregion

    //region Public Methods
    public void setFromConnectionContext(IRaptorConnectionContext connectionContext) {
        setServerId(connectionContext.getServerId());
        setClientTypeId(connectionContext.getClientType());
        setCurrentLanguage(connectionContext.getClientLanguage());
    }

    /**
     * Worked example: a VANGUARD login copies the token and leaves both credential sets untouched.
     * Any other type copies the real and practice credentials and leaves the token untouched. A
     * server id or client type of 0 or less, or a null or empty language, keeps the value already
     * set, for instance by setFromConnectionContext.
     */
    public void setFromLoginContext(ILoginContext loginContext) {
        setUserType(loginContext.getUserType());
        setLoginType(loginContext.getLoginType());
        setHddId(loginContext.getHddId());

        if (loginContext.getLoginType() == LoginType.VANGUARD) {
            setLoginToken(loginContext.getLoginToken());
        } else {
            setRealCredentials(loginContext.getRealCredentials());
            setPracticeCredentials(loginContext.getPracticeCredentials());
        }

        // Check to override server id if available.
        if (loginContext.getServerId() > 0) {
            setServerId(loginContext.getServerId());
        }

        if (loginContext.getClientType() > 0) {
            setClientTypeId(loginContext.getClientType());
        }

        if (!Strings.isNullOrEmpty(loginContext.getClientLanguage())) {
            setCurrentLanguage(loginContext.getClientLanguage());
        }
    }
    //endregion

    //region IPlayerSession Overrides
    @Override
    public String getUsername() {
        return mRealCredentials.getUsername();
    }

    @Override
    public String getPassword() {
        return mRealCredentials.getPassword();
    }

    @Override
    public Credentials getRealCredentials() {
        return mRealCredentials;
    }

    public void setRealCredentials(Credentials credentials) {
        mRealCredentials = credentials;
    }

    @Override
    public String getPracticeUsername() {
        return mPracticeCredentials.getUsername();
    }

    @Override
    public String getPracticePassword() {
        return mPracticeCredentials.getPassword();
    }

    @Override
    public Credentials getPracticeCredentials() {
        return mPracticeCredentials;
    }

    public void setPracticeCredentials(Credentials credentials) {
        mPracticeCredentials = credentials;
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    public void setServerId(int serverId) {
        mServerId = serverId;
    }

    @Override
    public int getClientTypeId() {
        return mClientTypeId;
    }

    public void setClientTypeId(int clientTypeId) {
        mClientTypeId = clientTypeId;
    }

    @Override
    public String getCurrentLanguage() {
        return mCurrentLanguage;
    }


    public void setCurrentLanguage(String language) {
        mCurrentLanguage = language;
    }

    @Override
    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    @Override
    public String getHddId() {
        return mHddId;
    }

    public void setHddId(String hddId) {
        mHddId = hddId;
    }

    @Override
    public String getUserGuid() {
        return mUserGuid;
    }

    public void setUserGuid(String userGuid) {
        mUserGuid = userGuid;
    }

    @Override
    public LoginType getLoginType() {
        return mLoginType;
    }

    public void setLoginType(LoginType loginType) {
        mLoginType = loginType;
    }

    @Override
    public UserType getUserType() {
        return mUserType;
    }

    public void setUserType(UserType userType) {
        mUserType = userType;
    }

    @Override
    public String getLoginToken() {
        return mLoginToken;
    }

    public void setLoginToken(String loginToken) {
        mLoginToken = loginToken;
    }

    @Override
    public long getCashBalance() {
        return mCashBalance;
    }

    /**
     * The int argument widens into the long field, and the flag records that a balance has
     * arrived.
     */
    public void setCashBalance(int balance) {
        mCashBalance = balance;
        mHasBalance = true;
    }

    @Override
    public long getBonusBalance() {
        return mBonusBalance;
    }

    /**
     * Unlike the cash and total setters, this leaves mHasBalance alone, so a bonus figure alone
     * never satisfies isLoggedIn.
     */
    public void setBonusBalance(int balance) {
        mBonusBalance = balance;
    }

    @Override
    public long getTotalBalance() {
        return mTotalBalance;
    }

    public void setTotalBalance(long balance) {
        mTotalBalance = balance;
        mHasBalance = true;
    }

    @Override
    public int getSessionId() {
        return mSessionId;
    }

    public void setSessionId(int sessionId) {
        mSessionId = sessionId;
    }

    @Override
    public String getPlayerInformationData() {
        return mPlayerInformationData;
    }

    @Override
    public String getRegulatedMarketData() {
        return mRegulatedMarketData;
    }

    @Override
    public boolean isLoggedIn() {
        // Example: after a login reply and a total balance, but before player information and
        // regulated data arrive, this is still false.
        return mLoginSuccess && mHasBalance && mHasPlayerInformation && mHasRegulatedMarketData;
    }

    @Override
    public int getRegistrationStage() {
        return mRegistrationStage;
    }

    @Override
    public boolean isPracticePlayOnlySignOn() {
        return mPracticePlayOnlySignOn;
    }

    @Override
    public String getSessionAuthToken() {
        return mSessionAuthToken;
    }

    public void setSessionAuthToken(String value) {
        mSessionAuthToken = value;
    }

    @Override
    public int getSessionAuthUserId() {
        return mSessionAuthUserId;
    }

    public void setSessionAuthUserId(int value) {
        mSessionAuthUserId = value;
    }
    //endregion

    //region Internal
    public void reset() {
        // Leaves user type, login type, server id, client type, HDD id, registration stage, the
        // practice-only flag, the session auth token and user id, and both data strings as they
        // were.
        mLoginSuccess = false;
        mHasBalance = false;
        mHasPlayerInformation = false;
        mHasRegulatedMarketData = false;
        mRealCredentials = Credentials.EMPTY;
        mPracticeCredentials = Credentials.EMPTY;
        mLoginToken = "";
        mCurrentLanguage = "";
        mUserGuid = "";
        mIpAddress = "";
        // -1 marks the id and balances as cleared, unlike the 0 a fresh instance holds.
        mSessionId = -1;
        mCashBalance = -1;
        mBonusBalance = -1;
        mTotalBalance = -1;
    }

    /**
     * Replaces any earlier data and marks player information as present for isLoggedIn.
     */
    public void addPlayerInformationData(String playerInformationData) {
        mPlayerInformationData = playerInformationData;
        mHasPlayerInformation = true;
    }

    public void addRegulatedMarketData(String regulatedMarketData) {
        mRegulatedMarketData = regulatedMarketData;
        mHasRegulatedMarketData = true;
    }

    public void setLoginSuccess(boolean value) {
        mLoginSuccess = value;
    }

    public void setRegistrationStage(int registrationStage) {
        mRegistrationStage = registrationStage;
    }

    public void setPracticePlayOnlySignOn(boolean value) {
        mPracticePlayOnlySignOn = value;
    }

    boolean hasLoginSuccess() {
        return mLoginSuccess;
    }

    boolean hasBalance() {
        return mHasBalance;
    }

    boolean hasPlayerInformation() {
        return mHasPlayerInformation;
    }

    boolean hasRegulatedMarketData() {
        return mHasRegulatedMarketData;
    }
    //endregion

}
