/*
 * Drives each extension as the AIR runtime would. context() initialises an extension, creates a
 * context and hands it the activity; call() wraps arguments as FREObjects and invokes a function
 * by name; events() drains the status events the context queued. The Raptor functions run in
 * protocol order (initialise, connect, wait, log in, wait, then requests) before the context is
 * disposed, followed by the referrer and several plugin contexts. Results are printed, not
 * asserted.
 */
package com.valsavio;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.valsavio.applicationstore.ApplicationStoreExtension;
import com.valsavio.c2dm.C2DMExtension;
import com.valsavio.kezdet.anehost.KezdetExtension;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example (README) that does the AIR runtime's part: it creates each extension in the app's
 * Application, calls each function with input it makes and prints the results and events. Start
 * the stand-in Raptor server first; -DserverPort names its port (1990).
 */
@RunWith(RobolectricTestRunner.class)
public class AirExample {

    private Activity mActivity;

    /**
     * The activity has to be set before any function runs, because a plugin context reads it when
     * its plugin is first made.
     */
    private FREContext context(FREExtension extension, String type) {
        extension.initialize();
        FREContext context = extension.createContext(type);
        context.setActivity(mActivity);
        return context;
    }

    private static FREObject call(FREContext context, String function, Object... arguments) throws Exception {
        FREObject[] args = new FREObject[arguments.length];
        for (int i = 0; i < args.length; i++) {
            // Only Boolean and String arguments are supported; any other type fails the String
            // cast.
            args[i] = arguments[i] instanceof Boolean ? FREObject.newObject((Boolean) arguments[i])
                    : FREObject.newObject((String) arguments[i]);
        }
        // A function name the context does not offer gives null here and then a
        // NullPointerException.
        FREObject result = context.getFunctions().get(function).call(context, args);
        System.out.println(function + " " + java.util.Arrays.toString(arguments) + " -> " + describe(result));
        return result;
    }

    private static String describe(FREObject result) {
        try {
            // A ByteArray prints as its length and anything else as its string; when that fails,
            // the value is tried as a Boolean and finally printed with toString.
            return result == null ? "null" : result instanceof com.adobe.fre.FREByteArray
                    ? ((com.adobe.fre.FREByteArray) result).getLength() + " bytes" : result.getAsString();
        } catch (Exception e) {
            try {
                return String.valueOf(result.getAsBool());
            } catch (Exception notBoolean) {
                return result.toString();
            }
        }
    }

    /** Prints the events that come within a while, until one named last. */
    private static void events(FREContext context, String last) throws InterruptedException {
        // The first event may take up to 10 s and each later one 2 s; a null poll ends the wait,
        // so a missing last event only costs the time-out. event[1] is the level, which contexts
        // set to the event name, and event[0] is the data.
        for (String[] event = context.events.poll(10, TimeUnit.SECONDS); event != null;
                event = context.events.poll(2, TimeUnit.SECONDS)) {
            System.out.println("  event " + event[1] + ": " + event[0]);
            if (event[1].equals(last)) {
                return;
            }
        }
    }

    @Test
    public void run() throws Exception {
        mActivity = Robolectric.setupActivity(Activity.class);

        FREContext c2dm = context(new C2DMExtension(), "");
        // Must come first: the context's dispose calls raptor.dispose only once initializeRaptor
        // has set the games.
        call(c2dm, "initializeRaptor");
        // -DserverPort replaces the default port 1990.
        call(c2dm, "connect", "{\"gamingServerAddress\":\"127.0.0.1\",\"ports\":[" + System.getProperty("serverPort", "1990")
                + "],\"clientLanguage\":\"en\",\"serverId\":5001,\"clientType\":38}");
        // Logging in needs the connection, so the run waits for onConnected; the later waits do
        // the same for the login and the game reply.
        events(c2dm, "onConnected");
        call(c2dm, "isConnected");
        call(c2dm, "login", "{\"userType\":\"REAL\",\"loginType\":\"UPE_FULL\",\"hddId\":\"00\",\"realCredentials\":"
                + "{\"username\":\"demoplayer\",\"password\":\"PASSWORD_PLACEHOLDER\"},\"practiceCredentials\":{\"username\":\"\",\"password\":\"\"}}");
        events(c2dm, "onLoggedIn");
        call(c2dm, "getBalance");
        call(c2dm, "sendMachineInformation", "{\"brand\":\"Acme\",\"model\":\"P1\",\"osName\":\"Android\",\"osVersion\":\"15\"}");
        call(c2dm, "sendXml", "{\"moduleId\":10001,\"clientId\":1,\"xml\":\"<Pkt><Id verb='Ping'/></Pkt>\"}");
        call(c2dm, "sendGameRequest", "{\"moduleId\":7,\"clientId\":0,\"verb\":\"Start\",\"xml\":\"<Request><Financial ChipSize='100'/></Request>\"}");
        events(c2dm, "onGameData");
        call(c2dm, "pause");
        call(c2dm, "resume");
        // Reading the switch on both sides of SetEnabled(false) shows the change.
        call(c2dm, "GetEnabled");
        call(c2dm, "SetEnabled", false);
        call(c2dm, "GetEnabled");
        call(c2dm, "disconnect");
        events(c2dm, "onDisconnected");
        // The context's dispose releases the Raptor part, since initializeRaptor ran.
        c2dm.dispose();

        // Returns whatever ReferrerReceiver saved on this device, if anything.
        call(context(new ApplicationStoreExtension(), ""), "getReferrer");

        // The context type is the plugin's class name; the first invoke makes and initialises the
        // plugin.
        FREContext info = context(new KezdetExtension(), "com.valsavio.android.AndroidInfoPlugin");
        for (String method : new String[] {"batterySupported", "memoryInfo", "cpuInfo", "vibrateSupported", "keyboardInfo"}) {
            // Each method gets the JSON literal null as its argument.
            call(info, "invoke", method, "null");
        }
        // Hands back the data left by these calls and clears it.
        call(info, "getResponseData");
        // Disposes the plugin; a later invoke on this context would make a fresh one.
        call(info, "dispose");
        FREContext analytics = context(new KezdetExtension(), "com.valsavio.analytics.AnalyticsPlugin");
        call(analytics, "invoke", "startNewSession", "{\"analyticsAccount\":\"UA-1\"}");
        call(analytics, "invoke", "trackPageView", "\"/lobby\"");
        call(analytics, "invoke", "dispatch", "null");
        FREContext installer = context(new KezdetExtension(), "com.valsavio.install.CasinoInstallerPlugin");
        call(installer, "invoke", "getDirectory", "102");
        FREContext launcher = context(new KezdetExtension(), "com.valsavio.nativelaunch.NativeLaunchPlugin");
        call(launcher, "invoke", "startActivity", "{\"activityName\":\"com.valsavio.android.SettingsActivity\",\"extras\":{}}");
    }
}
