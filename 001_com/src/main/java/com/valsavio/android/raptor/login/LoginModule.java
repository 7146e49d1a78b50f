/*
 * Drives the login exchange over one socket module. login stores the given session and sends one
 * request chosen by its login type, and the base class later routes each reply to
 * doHandleResponse. Each reply is matched to a LoginPacketType by its response code and parsed
 * straight into the PlayerSession held in mPlayer. A login reply marks success, requests the
 * currency balance, player information and regulated information, and then notifies the listener.
 * Balance replies only notify, errors and unavailable replies report failure, and redirects go to
 * the listener without touching the session.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.Module;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.player.PlayerInformationRequest;
import com.valsavio.android.raptor.player.RegulatedInfoRequest;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginModule extends Module<ILoginListener> implements ILogin {

    private static final Logger LOG = LoggerFactory.getLogger(LoginModule.class);

    /**
     * Starts as an empty session, but login replaces it by plain assignment, so later replies
     * write into the very object the caller passed in.
     */
    private PlayerSession mPlayer = new PlayerSession();

    public LoginModule(IRaptorSocket socket) {
        super(ModuleIdentifier.LOGIN, socket);
    }
    
    PlayerSession getPlayerSession() {
        return mPlayer;
    }

    void setPlayerSession(PlayerSession session) {
        mPlayer = session;
    }

    /**
     * The session is stored before anything is sent because every request builder below reads
     * mPlayer. A null login type makes the enum switch throw NullPointerException. A login type
     * not listed here sends nothing and reports nothing. An IOException while sending becomes a
     * failed-login notification instead of propagating.
     */
    public void login(PlayerSession session) {
        setPlayerSession(session);

        try {
            switch (mPlayer.getLoginType()) {
                case UPE_FULL:
                    loginSingleSignOn();
                    break;
                case UPE_INTERIM:
                    this.loginUPEInterim();
                    break;
                case VANGUARD:
                    this.loginVanguard();
                    break;
            }
        } catch (IOException e) {
            sendLoginFailed();
        }
    }

    @Override
    protected void doHandleResponse(IResponse packet) throws IOException {
        // findByResponse throws IllegalArgumentException for a code that no LoginPacketType
        // registers, and that exception escapes this method. The legacy and enhanced logins share
        // one response code, and the lookup table keeps the later-declared EnhancedLogin, so that
        // code lands in the EnhancedLogin case.
        final LoginPacketType packetType = LoginPacketType.findByResponse(packet.getPacketType());
        switch (packetType) {
            case EnhancedLogin:
                handleEnhancedLoginResponse(packet);
                break;

            case PracticePlayAutoRegister:
                handlePracticePlayAutoRegisterResponse(packet);
                break;

            case SingleSignOn:
                handleSingleSignOnResponse(packet);
                break;

            case GenericAuthentication:
                handleGenericAuthenticationResponse(packet);
                break;

            case GetCurrencyBonusBalance:
                handleCurrencyBalanceResponse(packet);
                break;

            case EnhancedBalance:
                handleBalanceResponse(packet);
                break;

            case RedirectLogin:
                handleRedirect(packet);
                break;

            // Registered response codes with no case here are ignored.
            default:
                // Do Nothing.
        }
    }

    @Override
    protected void doHandleNotAvailable(IResponse response) {
        // Any unavailable reply counts as a login failure, whatever request it answers.
        sendLoginFailed();
    }

    @Override
    protected void doHandleError(IErrorResponse error) {
        sendLoginFailed();
    }

    //region Player Session

    private void sendLoginSuccess() {
        // Sets only the success flag. isLoggedIn also needs the balance, player-information and
        // regulated-data flags, so the session is not yet logged in when this returns.
        mPlayer.setLoginSuccess(true);

        // The reply comes back as GetCurrencyBonusBalance and reaches
        // handleCurrencyBalanceResponse, which notifies onBalanceUpdated.
        getCurrencyBalance();
        sendRequest(new PlayerInformationRequest());
        sendRequest(new RegulatedInfoRequest());
    }

    private void sendLoginFailed() {
        // Clearing the flag makes isLoggedIn false even for a session that had logged in before.
        // The listener call is skipped when none is registered.
        mPlayer.setLoginSuccess(false);
        if (hasModuleListener()) {
            getModuleListener().onPlayerLoginFailed();
        }
    }

    private void sendPlayerSessionUpdated() {
        if (hasModuleListener()) {
            getModuleListener().onPlayerSessionUpdated();
        }
    }

    private void sendBalanceUpdate() {
        if (hasModuleListener()) {
            getModuleListener().onBalanceUpdated();
        }
    }
    //endregion

    //region Response Packets

    private void handleSingleSignOnResponse(IResponse packet) throws IOException {
        final SingleSignOnLoginResponse response = new SingleSignOnLoginResponse();

        // LoginResponse.update reads the packet before copying anything, so a read failure throws
        // IOException before mPlayer changes.
        response.update(packet, mPlayer);

        // Success is marked and the follow-up requests go out before onPlayerSessionUpdated, so a
        // listener already sees the success flag set. The other login handlers below keep this
        // same order.
        sendLoginSuccess();
        sendPlayerSessionUpdated();
    }

    private void handleGenericAuthenticationResponse(IResponse packet) throws IOException {
        final GenericAuthenticationResponse response = new GenericAuthenticationResponse();

        response.update(packet, mPlayer);

        sendLoginSuccess();
        sendPlayerSessionUpdated();
    }

    private void handleEnhancedLoginResponse(IResponse packet) throws IOException {
        final LegacyLoginResponse response = new LegacyLoginResponse();

        response.update(packet, mPlayer);

        sendLoginSuccess();
        sendPlayerSessionUpdated();
    }

    private void handlePracticePlayAutoRegisterResponse(IResponse packet) throws IOException {
        final PracticePlayAutoRegisterResponse response = new PracticePlayAutoRegisterResponse();

        response.update(packet, mPlayer);

        sendLoginSuccess();
        sendPlayerSessionUpdated();
    }

    private void handleCurrencyBalanceResponse(IResponse packet) throws IOException {
        final GetCurrencyBonusBalancesResponse response = new GetCurrencyBonusBalancesResponse();

        response.update(packet, mPlayer);

        // Balance replies notify only; they never touch the login-success flag.
        sendBalanceUpdate();
    }

    private void handleBalanceResponse(IResponse packet) throws IOException {
        final EnhancedBalanceResponse response = new EnhancedBalanceResponse();

        response.update(packet, mPlayer);

        sendBalanceUpdate();
    }

    private void handleRedirect(IResponse packet) throws IOException {
        final RedirectResponse response = new RedirectResponse();

        // The redirect is parsed but not applied to mPlayer. The listener receives the server id,
        // name and identifier and decides what to do with them.
        response.read(packet);

        if (hasModuleListener()) {
            getModuleListener().onRedirect(response);
        }
    }
    //endregion

    //region Request Packets

    @Override
    public void logout() {
    }

    protected void loginSingleSignOn() throws IOException {
        sendRequest(new SingleSignOnLoginRequest(mPlayer));
    }

    private void loginUPEInterim() throws IOException {
        // Worked example: a GUEST whose practice credentials have no value is auto-registered for
        // practice play. A GUEST with practice credentials, or any other user type, uses the
        // enhanced login request.
        if (this.isAutoRegPracticePlayLogin()) {
            sendRequest(new PracticePlayAutoRegisterRequest(mPlayer));
        } else {
            sendRequest(new EnhancedLoginRequest(mPlayer));
        }
    }

    /**
     * Used for VANGUARD logins, where setFromLoginContext fills the login token instead of the
     * credentials.
     */
    private void loginVanguard() {
        sendRequest(new GenericAuthenticationRequest(mPlayer));
    }

    @Override
    public void getBalance() {
        // The reply arrives as EnhancedBalance, and handleBalanceResponse writes it into the
        // session and notifies onBalanceUpdated.
        EnhancedBalanceRequest request = new EnhancedBalanceRequest();
        sendRequest(request);
    }

    @Override
    public void getCurrencyBalance() {
        GetCurrencyBonusBalancesRequest request = new GetCurrencyBonusBalancesRequest();
        sendRequest(request);
    }

    private boolean isAutoRegPracticePlayLogin() {
        return ((mPlayer.getUserType() == UserType.GUEST) && !mPlayer.getPracticeCredentials().hasValue());
    }
    //endregion

}
