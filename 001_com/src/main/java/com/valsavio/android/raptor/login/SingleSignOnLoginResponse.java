/*
 * Decodes the server's reply to a single sign-on login and copies the result into the player
 * session. read turns the packet into a BufferedSource, and parse then reads a fixed block of
 * little-endian fields. parse then loops over TLV tags until the source is exhausted, keeping only
 * the data from the auto-registration and session-token tags. update should run after read,
 * because it pushes whatever parse stored into PlayerSession.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_ACQUISITION_TYPE;
import static com.valsavio.android.raptor.login.TagEnums.TAG_AUTO_REG_DATA;
import static com.valsavio.android.raptor.login.TagEnums.TAG_SESSION_AUTH_TOKEN;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class SingleSignOnLoginResponse extends LoginResponse {
    private int mBalance = 0;
    private String mUserIdentifier;
    private UserType mUserType = UserType.UNKNOWN;
    private int mSessionNumber;
    private int mRegistrationStage;
    private boolean mIsPracticePlayOnly;
    /**
     * Starts as EMPTY so that update can tell whether an auto-registration tag supplied practice
     * credentials.
     */
    private Credentials mPracticeCredentials = Credentials.EMPTY;
    private int mSessionUserId = 0;
    private String mSessionAuthToken;

    /**
     * Covers only the fixed block in front of the tags: 4 + 4 + 4 + MAX_USER_IDENTIFIER_LEN + 1 +
     * 1, that is 14 bytes plus the guid width.
     */
    public static int sizeOf() {
        return 4 + // balance
                4 + // session number
                4 + // user type
                LoginConstants.MAX_USER_IDENTIFIER_LEN + // guest user guid
                1 + // registration stage
                1; // IsPracticePlayOnlySignOn
    }

    public String getUserIdentifier() {
        return mUserIdentifier;
    }

    public int getBalance() {
        return mBalance;
    }

    public UserType getUserType() {
        return mUserType;
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }

    public int getRegistrationStage() {
        return mRegistrationStage;
    }

    public boolean isPracticePlayOnly() {
        return mIsPracticePlayOnly;
    }

    public int getSessionUserId() {
        return mSessionUserId;
    }

    public String getSessionAuthToken() {
        return mSessionAuthToken;
    }

    @Override
    public void read(final IResponse packet) throws IOException {
        parse(ResponseUtil.getBufferedSource(packet));
    }

    private void parse(final BufferedSource source) throws IOException {
        mBalance = source.readIntLe();
        mSessionNumber = source.readIntLe();
        // The user type arrives as a raw int and is mapped through UserType.parse.
        mUserType = UserType.parse(source.readIntLe());
        mUserIdentifier = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_USER_IDENTIFIER_LEN);
        mRegistrationStage = source.readByte();
        // Only a byte of exactly 1 counts as true; 0 or any other value gives false.
        mIsPracticePlayOnly = source.readByte() == 1;

        // process TLV tags
        while (!source.exhausted()) {
            // Each tag begins with an 8-byte header: type, data size and two padding bytes. This
            // leaves the source positioned at the tag's data.
            final TagHeader tagHeader = TagHeader.parse(source);

            switch (tagHeader.getTagType()) {
                case TAG_AUTO_REG_DATA: {
                    final TagAutoRegResponse autoRegData = new TagAutoRegResponse();
                    // readData is called directly because the header was already consumed here.
                    // TagResponse.read would try to parse a second header.
                    autoRegData.readData(source);
                    // A tag with an empty username still replaces the field, but update then skips
                    // it because hasValue decides.
                    mPracticeCredentials = Credentials.of(autoRegData.getUsername(), autoRegData.getPassword());
                    break;
                }

                case TAG_SESSION_AUTH_TOKEN: {
                    final TagSessionAuthTokenResponse sessionAuthToken = new TagSessionAuthTokenResponse();
                    sessionAuthToken.readData(source);
                    mSessionUserId = sessionAuthToken.getUserId();
                    mSessionAuthToken = sessionAuthToken.getToken();
                    break;
                }

                case TAG_ACQUISITION_TYPE: {
                    final TagAcquisitionTypeResponse acquisitionType = new TagAcquisitionTypeResponse();
                    // Parsed only to move past its four data bytes, so the loop lands on the next
                    // header. The value itself is not kept.
                    acquisitionType.readData(source);
                    break;
                }

                default:
                    // Unknown tags are skipped by the header's data size, so later tags are still read.
                    source.skip(tagHeader.getDataSize());
                    break;
            }
        }
    }

    @Override
    void update(final PlayerSession playerSession) {
        playerSession.setTotalBalance(mBalance);
        playerSession.setUserGuid(mUserIdentifier);
        playerSession.setUserType(mUserType);
        playerSession.setSessionId(mSessionNumber);
        playerSession.setRegistrationStage(mRegistrationStage);
        playerSession.setPracticePlayOnlySignOn(mIsPracticePlayOnly);
        playerSession.setSessionAuthToken(mSessionAuthToken);
        playerSession.setSessionAuthUserId(mSessionUserId);

        // The practice credentials are replaced only when the auto-registration tag gave a value.
        // Otherwise the session keeps its existing ones.
        if (hasPracticeCredentials()) {
            playerSession.setPracticeCredentials(mPracticeCredentials);
        }
    }

    private boolean hasPracticeCredentials() {
        return mPracticeCredentials.hasValue();
    }
}
