// Stand-in for the casino game server the Raptor client talks to (a game's server is not rebuilt
// here). A TLS server on loopback that answers the client's requests in the layouts the client
// parses, from the accounts and games of a settings file (raptor-server.properties). Run:
//   java -cp stubs/target/stubs-1.0.jar stubs.raptorserver.RaptorServer stubs/raptor-server.properties
package stubs.raptorserver;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class RaptorServer implements Closeable {

    static final int LOGIN = 1;
    static final int PLAYER_INFORMATION = 151;
    static final int THERMOMETER = 144;
    static final int LOGIN_INCORRECT = 0x64;

    final Properties mSettings;
    private final SSLServerSocket mServerSocket;
    private final AtomicInteger mSessions = new AtomicInteger(1000);
    private final List<Socket> mClients = Collections.synchronizedList(new ArrayList<Socket>());
    /** The MachineInfo XML of each MachineInfo request, in order. */
    public final List<String> machineInfo = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Listens on loopback at port (0 picks a free one) with the key of the PKCS12 key store named
     * by the setting "keystore" (password "keystorePassword").
     */
    public RaptorServer(Properties settings, int port) throws IOException, GeneralSecurityException {
        mSettings = settings;
        char[] password = settings.getProperty("keystorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(settings.getProperty("keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        mServerSocket = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "raptor-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return mServerSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        mServerSocket.close();
        synchronized (mClients) {
            for (Socket client : mClients) {
                client.close();
            }
        }
    }

    private void accept() {
        while (!mServerSocket.isClosed()) {
            try {
                final Socket client = mServerSocket.accept();
                mClients.add(client);
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "raptor-server-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        Session session = new Session();
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                Frame request = Frame.read(in);
                answer(session, request).write(out);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            mClients.remove(client);
        }
    }

    /** The frame that answers one request. */
    Frame answer(Session session, Frame request) {
        switch (request.moduleId) {
            case LOGIN:
                return login(session, request);
            case PLAYER_INFORMATION:
                return playerInformation(session, request);
            case THERMOMETER:
                return thermometer(request);
            default:
                return session.games != null && session.games.serves(request)
                        ? session.games.answer(request) : request.notAvailable();
        }
    }

    /** One player's connection. */
    static final class Session {
        String loginName;
        int sessionId;
        String guid;
        String token;
        Games games;
    }

    private Frame login(Session session, Frame request) {
        ByteBuffer b = request.data();
        switch (request.type) {
            case 0x0831: { // GenericAuthentication: the token names the account
                Matcher token = Pattern.compile("<Token>(.*)</Token>").matcher(request.text());
                String name = token.find() ? mSettings.getProperty("token." + token.group(1)) : null;
                if (name == null || !startSession(session, name)) {
                    return request.error(LOGIN_INCORRECT);
                }
                Payload p = Payload.create().text("<LogRsp Result=\"0\" LName=\"" + name + "\"/>", 256);
                return request.reply(0x0832, sessionToken(p, session).bytes());
            }
            case 0x082d: { // SingleSignOn
                int userType = b.getInt();
                String name = Frame.utf16(b, 512);
                String password = Frame.utf16(b, 512);
                if (!checkPassword(name, password) || !startSession(session, name)) {
                    return request.error(LOGIN_INCORRECT);
                }
                Payload p = Payload.create().i32(balance(name)).i32(session.sessionId).i32(userType)
                        .text(session.guid, 37).i8(0).i8(0);
                return request.reply(0x082e, sessionToken(p, session).bytes());
            }
            case 0x0829: { // PracticePlayAutoRegister: a new practice account
                String name = "guest" + mSessions.incrementAndGet();
                String password = UUID.randomUUID().toString().substring(0, 8);
                mSettings.setProperty("account." + name, password + ":" + mSettings.getProperty("practiceBalance", "100000"));
                startSession(session, name);
                Payload p = Payload.create().text(name, 21).text(password, 21).i32(0).i32(1)
                        .i32(balance(name)).i32(session.sessionId).i32(0).text(session.guid, 37);
                return request.reply(0x082a, sessionToken(p, session).tag(0x98, 4).i32(0).bytes());
            }
            case 0x0820: { // EnhancedLogin
                String name = Frame.text(b, 21);
                String password = Frame.text(b, 21);
                if (!checkPassword(name, password) || !startSession(session, name)) {
                    return request.error(LOGIN_INCORRECT);
                }
                Payload p = Payload.create().i8(1).i32(balance(name)).i8(0).i32(session.sessionId)
                        .text(session.guid, 37).i8(0).tag(0x01, 4).i32(0);
                return request.reply(0x0801, sessionToken(p, session).tag(0x98, 4).i32(0).bytes());
            }
            case 0x0833: { // GetCurrencyBonusBalance
                if (session.loginName == null) {
                    return request.error(LOGIN_INCORRECT);
                }
                int cash = balance(session.loginName);
                return request.reply(0x0834, Payload.create().i8(0).i32(cash).i32(0).i32(cash)
                        .text(mSettings.getProperty("currency", "GBP"), 4).bytes());
            }
            default:
                return request.notAvailable();
        }
    }

    private Frame playerInformation(Session session, Frame request) {
        switch (request.type) {
            case 0x0801: { // PlayerInformation
                String xml = "<PlayerInformation><LoginName>" + session.loginName + "</LoginName>"
                        + "<SessionId>" + session.sessionId + "</SessionId>"
                        + "<CurrencyISOCode>" + mSettings.getProperty("currency", "GBP") + "</CurrencyISOCode>"
                        + "<CurrencyDisplayFormat>" + mSettings.getProperty("currencyDisplayFormat", "#,###.##")
                        + "</CurrencyDisplayFormat></PlayerInformation>";
                return request.reply(0x0802, Payload.create().text(xml).bytes());
            }
            case 0x0805: { // MachineInfo
                String xml = request.text();
                machineInfo.add(xml);
                return request.reply(0x0806, Payload.create().i8(xml.startsWith("<MachineInfo") ? 1 : 0).bytes());
            }
            case 0x0809: { // RegulatedInfo
                byte[] xml = Payload.create().text("<RegulatedInfo><Market>none</Market></RegulatedInfo>").bytes();
                return request.reply(0x080A, Payload.create().i32(0).i32(1).i32(xml.length).bytes(xml).bytes());
            }
            default:
                return request.notAvailable();
        }
    }

    /** Each game of the settings ("game.MODULE.CLIENT=hotness:jackpot:hidden") with one of its values. */
    private Frame thermometer(Frame request) {
        int field;
        Payload records = Payload.create();
        int count = 0;
        switch (request.type) {
            case 2054: field = 2; break; // GameHiding
            case 2048: field = 0; break; // Hotness
            case 2050: field = 1; break; // Jackpot
            default: return request.notAvailable();
        }
        for (String key : mSettings.stringPropertyNames()) {
            String[] id = key.split("\\.");
            if (id.length == 3 && id[0].equals("game")) {
                String[] values = mSettings.getProperty(key).split(":");
                records.i32(Integer.parseInt(id[1])).i32(Integer.parseInt(id[2])).i32(Integer.parseInt(values[field]));
                count++;
            }
        }
        Payload p = request.type == 2054 ? Payload.create().i32(count) : Payload.create().i16(count);
        return request.reply(request.type + 1, p.bytes(records.bytes()).bytes());
    }

    private boolean checkPassword(String name, String password) {
        String account = mSettings.getProperty("account." + name);
        return account != null && account.substring(0, account.lastIndexOf(':')).equals(password);
    }

    private boolean startSession(Session session, String name) {
        if (mSettings.getProperty("account." + name) == null) {
            return false;
        }
        session.loginName = name;
        session.sessionId = mSessions.incrementAndGet();
        session.guid = UUID.randomUUID().toString();
        session.token = UUID.randomUUID().toString();
        session.games = new Games(this, name);
        return true;
    }

    private Payload sessionToken(Payload payload, Session session) {
        return payload.tag(0x7F, 41).i32(session.sessionId).text(session.token, 37);
    }

    synchronized int balance(String name) {
        String account = mSettings.getProperty("account." + name);
        return Integer.parseInt(account.substring(account.lastIndexOf(':') + 1));
    }

    /** Moves a player's balance by amount and returns the new balance. */
    synchronized int addBalance(String name, int amount) {
        String account = mSettings.getProperty("account." + name);
        int balance = balance(name) + amount;
        mSettings.setProperty("account." + name, account.substring(0, account.lastIndexOf(':') + 1) + balance);
        return balance;
    }

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/raptor-server.properties")) {
            settings.load(in);
        }
        RaptorServer server = new RaptorServer(settings, Integer.parseInt(settings.getProperty("port", "1990")));
        System.out.println("Raptor stand-in server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
