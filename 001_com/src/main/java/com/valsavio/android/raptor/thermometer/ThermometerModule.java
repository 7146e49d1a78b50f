/*
 * Sends hotness, hidden-games and jackpot requests over the socket and turns each response into a
 * typed object for the listener. The module registers itself as a connection listener. On connect
 * it requests hidden games and hotness once, then polls the jackpot every 30 seconds on its own
 * single-thread executor. Polling stops on disconnect and on an error or not-available response.
 * It also stops before any restart, so repeated starts replace the executor rather than adding
 * one.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.Module;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.socket.IConnectionListener;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThermometerModule extends Module<IThermometerListener> implements IConnectionListener {
    /**
     * Polling period in seconds, used by the no-argument startJackpotPolling.
     */
    public static final int JACKPOT_POLLING_INTERVAL = 30;

    /**
     * Null while polling is stopped; it is set by startJackpotPolling and cleared by
     * stopJackpotPolling.
     */
    protected ScheduledExecutorService mExecutor;
    private final IThermometerContext mContext;

    public ThermometerModule(IRaptorSocket socket, IThermometerContext context) {
        super(ModuleIdentifier.THERMOMETER, socket);
        socket.addConnectionListener(this);
        mContext = context;
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // findByResponse throws IllegalArgumentException for a code it does not index. A type the
        // enum knows but this switch lacks, such as GameBlockingInfo, gets no callback.
        ThermometerPacketType packetType = ThermometerPacketType.findByResponse(response.getPacketType());
        switch (packetType) {
            case Hotness:
                handleHotnessResponse(response);
                break;
            case GameHiding:
                handleGameHidingResponse(response);
                break;
            case Jackpot:
                handleJackpotResponse(response);
                break;
        }
    }

    private void handleHotnessResponse(IResponse packet) throws IOException {
        HotnessResponse response = new HotnessResponse();
        // Parsing runs even when no listener is set, so a malformed packet still raises
        // IOException here.
        response.read(packet);

        if (hasModuleListener())
            getModuleListener().onGameHotness(response);
    }

    private void handleGameHidingResponse(IResponse packet) throws IOException {
        GameHidingResponse response = new GameHidingResponse();
        response.read(packet);

        if (hasModuleListener())
            getModuleListener().onHiddenGames(response);
    }

    private void handleJackpotResponse(IResponse packet) throws IOException {
        JackpotResponse response = new JackpotResponse();
        response.read(packet);

        if (hasModuleListener())
            getModuleListener().onJackpot(response);
    }

    public void requestHiddenGames() {
        // Language and server id are read from the context on each call, so changes there apply to
        // the next request.
        GameHidingRequest request = new GameHidingRequest(mContext.getClientLanguage(), mContext.getServerId());
        sendRequest(request);
    }

    public void requestGameHotness() {
        HotnessRequest request = new HotnessRequest();
        sendRequest(request);
    }

    public void startJackpotPolling() {
        startJackpotPolling(JACKPOT_POLLING_INTERVAL, TimeUnit.SECONDS);
    }

    void startJackpotPolling(int interval, TimeUnit timeUnit) {
        // Shutting down any earlier executor first keeps repeated calls, such as a second
        // onConnected, from leaving two pollers running.
        stopJackpotPolling();

        // the executor sends the first request immediately, then repeats it at the given interval
        final JackpotRequest request = new JackpotRequest(getIdentifier());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sendRequest(request);
            }
        };

        mExecutor = Executors.newSingleThreadScheduledExecutor();
        // scheduleAtFixedRate needs a positive interval, and zero or negative throws
        // IllegalArgumentException. If the Runnable throws, later runs are cancelled.
        mExecutor.scheduleAtFixedRate(runnable, 0, interval, timeUnit);
    }

    public void stopJackpotPolling() {
        if(mExecutor != null) {
            // shutdownNow interrupts a running tick and drops pending ones. The field is cleared
            // so the next start creates a fresh executor.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    @Override
    protected void doHandleNotAvailable(IResponse response) {
        // A not-available or error reply stops polling. It resumes only through another
        // startJackpotPolling call, as made by onConnected.
        stopJackpotPolling();
    }

    @Override
    protected void doHandleError(IErrorResponse error) {
        stopJackpotPolling();
    }

    @Override
    public void onConnected() {
        requestHiddenGames();
        requestGameHotness();
        startJackpotPolling();
    }

    @Override
    public void onConnectionFailed(String message) {
    }

    @Override
    public void onDisconnected() {
        stopJackpotPolling();
    }
}
