/*
 * Each test runs after setUp has started a GameActivity for language "fr" and writes its files
 * under the external "casino" folder, in global/ or local/<language>/ where FileManager looks.
 * Resource tests take a manager from a fresh Guice injector whose event bus posts on its own
 * thread. Subscribers push strings onto mEvents and next() takes them in order, so the assertions
 * also check the order of events. The other tests cover file resolution, virtual files with their
 * checksum manifest, the threads each subscriber runs on, file logging, the profiler tree, video
 * playback control, device info, test variables and currency formats.
 */
package com.valsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.common.eventbus.Subscribe;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.googlecode.stateless4j.triggers.Trigger;
import com.valsavio.android.GameActivity;
import com.valsavio.android.util.CurrencyISOCodeFormatMap;
import com.valsavio.android.vfs.AndroidVFileProviderFactory;
import com.valsavio.android.vfs.IWritableVFile;
import com.valsavio.android.vfs.IWritableVFileProvider;
import com.valsavio.debug.TestVariables;
import com.valsavio.deviceinfo.DeviceInfoImpl;
import com.valsavio.deviceinfo.DeviceInfoType;
import com.valsavio.deviceinfo.components.SystemInfo;
import com.valsavio.filemanager.FileManager;
import com.valsavio.games.core.framework.eventbus.EventBus;
import com.valsavio.games.core.framework.view.Mediator;
import com.valsavio.logging.FileLogging;
import com.valsavio.logging.Log;
import com.valsavio.logging.LoggingProvider;
import com.valsavio.profiler.PostProfiler;
import com.valsavio.profiler.Profiler;
import com.valsavio.resources.ResourceManagerImpl;
import com.valsavio.resources.events.ResourcesLoadedEvent;
import com.valsavio.resources.events.ShaderResourceLoadedEvent;
import com.valsavio.resources.events.SoundResourceLoadedEvent;
import com.valsavio.resources.events.XMLResourceLoadedEvent;
import com.valsavio.resources.loaders.BitmapFontLoader;
import com.valsavio.threading.GLThread;
import com.valsavio.videodecoder.VideoDecoder;
import com.valsavio.videodecoder.VpxVideoDecoderImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The libraries a downloaded game calls, after GameActivity set up its files (language "fr"). */
@RunWith(RobolectricTestRunner.class)
public class GameLibrariesTest {

    private File mCasino;
    private ActivityController<GameActivity> mController;
    /**
     * Filled from the bus threads and read on the test thread, hence a thread-safe queue.
     */
    private final BlockingQueue<String> mEvents = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        // Short timer values let the file logger write soon enough for logsReachTheLogFile's wait.
        FileLogging.TIMER_DELAY = 10;
        FileLogging.TIMER_PERIOD = 10;
        // The root that write() puts files under.
        mCasino = new File(Environment.getExternalStorageDirectory(), "casino");
        mController = Robolectric.buildActivity(GameActivity.class, GameRun.intent("x", "fr")).setup();
    }

    @After
    public void tearDown() {
        // Destroys the activity from setUp after each test.
        mController.destroy();
    }

    private void write(String path, String text) throws Exception {
        TestFiles.write(mCasino, path, text);
    }

    private static String read(InputStream in) throws Exception {
        try {
            // Trimmed, so tests compare text without a trailing newline; the finally closes the
            // stream even when reading fails.
            return new String(com.google.common.io.ByteStreams.toByteArray(in), StandardCharsets.UTF_8).trim();
        } finally {
            in.close();
        }
    }

    private String next() throws InterruptedException {
        // An event that never comes fails the test with "no event" after five seconds instead of
        // hanging.
        String event = mEvents.poll(5, TimeUnit.SECONDS);
        assertNotNull("no event", event);
        return event;
    }

    /** Subscribes on the background bus. */
    public class Listener {
        @Subscribe
        public void on(ResourcesLoadedEvent event) {
            mEvents.add("resources");
        }

        @Subscribe
        public void on(XMLResourceLoadedEvent event) {
            mEvents.add("xml");
        }

        @Subscribe
        public void on(ShaderResourceLoadedEvent event) {
            mEvents.add("shader");
        }

        @Subscribe
        public void on(SoundResourceLoadedEvent event) {
            mEvents.add("sound");
        }
    }

    /** A resource manager from a new injector, its events reaching the Listener. */
    private ResourceManagerImpl resources() {
        Injector injector = Guice.createInjector();
        EventBus bus = injector.getInstance(EventBus.class);
        // A single thread, so the Listener sees events in the order they were posted.
        bus.setExecutor(Executors.newSingleThreadExecutor());
        bus.register(new Listener());
        ResourceManagerImpl resources = injector.getInstance(ResourceManagerImpl.class);
        resources.init(FileManager.getGlobalFileHandleResolver(), 0);
        return resources;
    }

    @Test
    public void resourcePackagesRegisterLoadUnloadAndDeregister() throws Exception {
        // The package lists a good manifest and a second one under a capitalised tag whose file
        // breaks off mid-element; registration still returns "game".
        write("global/testgame/pkg.xml", "<resourcepackage packageID=\"game\"><manifest id=\"m1\" location=\"m1.xml\"/>"
                + "<Manifest id=\"broken\" location=\"broken.xml\"/></resourcepackage>");
        // m1 mixes lower-case and capitalised resource tags, and the next assertion expects both
        // resources registered.
        write("global/testgame/m1.xml", "<manifest manifestID=\"m1\"><resource id=\"cfg\" type=\"XML\" descriptorpath=\"cfg.xml\"/>"
                + "<Resource id=\"shader\" type=\"Shader\" descriptorpath=\"s.glsl\"></Resource></manifest>");
        write("global/testgame/broken.xml", "<manifest manifestID=\"broken\"><resource");
        write("global/testgame/cfg.xml", "<config/>");
        write("global/testgame/s.glsl", "void main() {}");
        write("global/testgame/fonts/f.xml", "<font/>");

        ResourceManagerImpl resources = resources();

        assertEquals("game", resources.registerResourcePackage("testgame/pkg.xml"));
        assertTrue(resources.isResourceRegistered("cfg") && resources.isResourceRegistered("shader"));
        // A resource can be added to a package by hand, here into a manifest m2 that no file
        // names, and it keeps its descriptor path as given.
        assertTrue(resources.registerResource("font", "XML", "f.png", "testgame/fonts/f.xml", "game", "m2"));
        assertEquals("testgame/fonts/f.xml", resources.getResource("font").getDescriptorLocation());

        resources.beginLoadingResourcePackage("game");
        // update() returns true once the package is loaded and is polled every 10 ms until then.
        while (!resources.update()) {
            Thread.sleep(10);
        }
        // The whole-package event comes first, then one event per resource in manifest order.
        assertEquals("resources", next());
        assertEquals("xml", next());
        assertEquals("shader", next());
        // Kept open so the test can see the unload close it.
        InputStream cfg = (InputStream) resources.getResourceElement("cfg");
        // An XML resource's element is a stream of its descriptor file, here the font's "<font/>";
        // read() closes it.
        assertEquals("<font/>", read((InputStream) resources.getResourceElement("font")));
        assertEquals("void main() {}", resources.getResourceElement("shader"));
        // unloading an XML resource closes its stream
        assertTrue(resources.unloadResource("cfg"));
        try {
            cfg.read();
            throw new AssertionError("the stream is still open");
        } catch (java.io.IOException closed) {
            // closed
        }

        assertTrue(resources.unloadResource("shader"));
        assertFalse(resources.isResourceLoaded("shader"));
        // Loading a single resource makes its element available at once, with no update loop.
        assertTrue(resources.loadResource("shader"));
        assertEquals("void main() {}", resources.getResourceElement("shader"));

        assertTrue(resources.deregisterPackage("game"));
        // Deregistering drops all of the package's resources, including the one added by hand.
        assertFalse(resources.isResourceRegistered("cfg") || resources.isResourceRegistered("font"));
    }

    @Test
    public void updateReportsDoneOnlyOnceTheSoundIsPostLoaded() throws Exception {
        write("global/testgame/sounds/s.ogg", "sound");
        ResourceManagerImpl resources = resources();
        resources.registerResource("sound", "Sound", "s.ogg", "testgame/sounds/s.xml", "game", "m1");

        // Twenty load and unload rounds give a race between update() and the sound's post-load
        // many chances to show.
        for (int load = 0; load < 20; load++) {
            assertTrue(resources.loadResource("sound"));
            // Polled every millisecond, so an update() that reports done before the sound is ready
            // would fail the assertions that follow.
            while (!resources.update()) {
                Thread.sleep(1);
            }
            assertTrue("load " + load, resources.isResourceLoaded("sound"));
            assertNotNull(resources.getResourceElement("sound"));
            // Each round posts the package event and then the sound event.
            assertEquals("resources", next());
            assertEquals("sound", next());
            assertTrue(resources.unloadResource("sound"));
        }
    }

    @Test
    public void bitmapFontParametersReachThePageTextures() throws Exception {
        // One glyph line reused for three chars: space, 'x' and 'M'.
        String glyph = " x=0 y=0 width=8 height=8 xoffset=0 yoffset=0 xadvance=8 page=0 chnl=0\n";
        // One page, f.png, which getDependencies resolves next to the .fnt file.
        write("global/testgame/fonts/f.fnt", "info face=\"x\" size=12\n"
                + "common lineHeight=16 base=12 scaleW=64 scaleH=64 pages=1 packed=0\npage id=0 file=\"f.png\"\n"
                + "chars count=3\nchar id=32" + glyph + "char id=120" + glyph + "char id=77" + glyph);
        write("global/testgame/fonts/f.png", "page");
        BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
        parameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        parameter.maxFilter = Texture.TextureFilter.Linear;
        parameter.genMipMaps = true;
        // Only getDependencies runs, so no texture is decoded; the "page" bytes written above just
        // make the file exist.
        Array<AssetDescriptor> pages = new BitmapFontLoader(FileManager.getGlobalFileHandleResolver())
                .getDependencies("testgame/fonts/f.fnt", FileManager.resolve("testgame/fonts/f.fnt"), parameter);
        assertEquals(1, pages.size);
        assertTrue(pages.get(0).fileName, pages.get(0).fileName.endsWith("testgame/fonts/f.png"));
        TextureParameter texture = (TextureParameter) pages.get(0).params;
        assertTrue(texture.genMipMaps);
        assertEquals(Texture.TextureFilter.MipMapLinearLinear, texture.minFilter);
        // The parameter's maxFilter arrives as the texture's magFilter.
        assertEquals(Texture.TextureFilter.Linear, texture.magFilter);
    }

    @Test
    public void filesResolveByLanguageThenSdCardThenAssets() throws Exception {
        // The same t.txt is in local/en and global, and the local copy wins.
        write("local/en/testgame/t.txt", "en");
        write("global/testgame/t.txt", "global");
        write("global/testgame/g.txt", "global");
        assertEquals("en", FileManager.resolve("testgame/t.txt").readString());
        // A file only in local/fr is found as well.
        write("local/fr/testgame/u.txt", "fr");
        assertEquals("fr", FileManager.resolve("testgame/u.txt").readString());
        assertEquals("global", FileManager.resolve("testgame/g.txt").readString());
        // Nothing was written for adir, so this file comes from the app's assets.
        assertEquals("asset dir file", FileManager.resolve("testgame/adir/a.txt").readString().trim());
        assertTrue(FileManager.fileExists("global/testgame/g.txt"));

        write("local/en/testgame/sd/x.txt", "x");
        // A folder on the SD card resolves as External, and one found only in the assets as
        // Internal.
        assertEquals(FileType.External, FileManager.resolveDirectory("testgame/sd").type());
        assertTrue(FileManager.resolveDirectory("testgame/sd").child("x.txt").exists());
        assertEquals(FileType.Internal, FileManager.resolveDirectory("testgame/adir").type());
        assertTrue(FileManager.resolveDirectory("testgame/adir").child("a.txt").exists());
    }

    @Test
    public void virtualFilesKeepTheirChecksumsInTheManifest() throws Exception {
        // Files under the external storage folder "vfs", with manifest.json beside them.
        IWritableVFileProvider dir = new AndroidVFileProviderFactory(mController.get()).getExternalDir("vfs");
        IWritableVFile file = dir.createWritableFile("a/b.json");
        file.write(new Buffer().writeUtf8("{\"a\":1}"));
        assertEquals("{\"a\":1}", dir.getFile("a/b.json").readUtf8());
        assertNotNull(file.getChecksum());
        String manifest = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "vfs/manifest.json").toPath()), StandardCharsets.UTF_8);
        // The manifest records each written path with its checksum in hex.
        assertTrue(manifest, manifest.contains("a/b.json") && manifest.contains(file.getChecksum().hex()));

        // A fresh provider over the same folder reports the same checksum.
        IWritableVFileProvider again = new AndroidVFileProviderFactory(mController.get()).getExternalDir("vfs");
        assertEquals(file.getChecksum(), again.getFile("a/b.json").getChecksum());
        file.delete();
        // The deletion shows through the first provider too.
        assertFalse(dir.getFile("a/b.json").exists());
    }

    /**
     * A plain subscriber, which the bus runs on its executor.
     */
    public class Background {
        @Subscribe
        public void on(String event) {
            mEvents.add("background " + event + " " + Thread.currentThread().getName());
        }
    }

    /**
     * As a Mediator it is run through Gdx.app.postRunnable, which puts it on the thread named "gl"
     * here.
     */
    public class OnGl implements Mediator {
        @Subscribe
        public void on(String event) {
            mEvents.add("gl " + event + " " + Thread.currentThread().getName());
        }

        @Override public void initialize() { }
        @Override public void destroy() { }
    }

    /**
     * A Trigger subscriber is expected on the gl thread too, but it gets no synced posts.
     */
    public class OnTrigger implements Trigger {
        @Subscribe
        public void on(String event) {
            mEvents.add("trigger " + event + " " + Thread.currentThread().getName());
        }
    }

    /** Gdx.app of the activity, with its render thread's runnables run on a thread named "gl". */
    private static Application renderThread(final Application app, final ExecutorService gl) {
        // Only postRunnable goes to the gl executor; every other call reaches the activity's
        // Application unchanged.
        return (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("postRunnable")) {
                            gl.execute((Runnable) args[0]);
                            return null;
                        }
                        return method.invoke(app, args);
                    }
                });
    }

    @Test
    public void theEventBusPostsToEachBusOnItsThread() throws Exception {
        ExecutorService gl = Executors.newSingleThreadExecutor(r -> new Thread(r, "gl"));
        // Replaces the global Gdx.app, so anything the libraries post to the render thread runs on
        // gl.
        Gdx.app = renderThread(Gdx.app, gl);
        EventBus bus = new EventBus();
        bus.setExecutor(Executors.newSingleThreadExecutor(r -> new Thread(r, "background")));
        bus.register(new Background());
        bus.register(new OnGl());
        bus.register(new OnTrigger());

        // post() hands the event to each subscriber on its own thread; the expected order is the
        // plain subscriber, then the Mediator, then the Trigger.
        bus.post("posted");
        assertEquals("background posted background", next());
        assertEquals("gl posted gl", next());
        assertEquals("trigger posted gl", next());
        // postSynced delivers on the calling thread, to the plain and Mediator subscribers only.
        bus.postSynced("synced");
        String thread = Thread.currentThread().getName();
        assertEquals("background synced " + thread, next());
        assertEquals("gl synced " + thread, next());
        // Nothing more arrives within 100 ms, so the Trigger never got the synced event.
        assertNull(mEvents.poll(100, TimeUnit.MILLISECONDS));

        Actor actor = new Actor();
        // The action is added on the gl thread, not here.
        GLThread.addAction(actor, Actions.delay(1), true);
        // gl runs tasks one at a time in order, so once this empty task finishes, the action has
        // been added.
        gl.submit(() -> null).get();
        assertEquals(1, actor.getActions().size);
    }

    @Test
    public void logsReachTheLogFile() throws Exception {
        Log.i("Game", "Boot", "game started");
        File dir = new File(Environment.getExternalStorageDirectory(), FileLogging.LOGGING_DIRECTORY);
        String text = "";
        // Checks every 20 ms for up to 4 s, reading the first file in the logging folder.
        for (int i = 0; i < 200 && !text.contains("game started"); i++) {
            Thread.sleep(20);
            File[] logs = dir.listFiles();
            text = logs == null || logs.length == 0 ? "" : new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        }
        // The level padded to eight characters, tag and log joined by ':', then four spaces before
        // the message.
        assertTrue(text, text.contains("INFO    Game:Boot    game started"));
    }

    @Test
    public void theProfilerPrintsItsTree() throws Exception {
        final List<String> lines = new ArrayList<String>();
        // Keeps each logged message so the printed tree can be compared line by line.
        Log.setProvider(new LoggingProvider() {
            @Override public void init() { }
            @Override public void log(String tag, String log, int level, String message) {
                lines.add(message);
            }
        });
        Profiler.setEnabled(true);
        // a second session after a flush prints its whole tree too
        for (int session = 0; session < 2; session++) {
            // Each session starts from a flush and an empty lines list, so only its own output
            // counts.
            Profiler.flush();
            lines.clear();
            Profiler.start("loadLevel");
            Profiler.start("parseXml");
            Profiler.stop("parseXml");
            Profiler.start("buildReels");
            Profiler.start("shuffle");
            Profiler.stop("shuffle");
            Profiler.stop("buildReels");
            Profiler.stop("loadLevel");
            PostProfiler post = new PostProfiler();
            post.createProfilesFromStopWatches(Profiler.getStopWatches());
            post.printTree();
            // each start with its time, then the stops not printed right after their start
            String tree = lines.subList(lines.indexOf("POST PROFILE:") + 1, lines.size()).toString();
            // The regex strips the timings. Each level adds "---" after "|-". parseXml and shuffle
            // stop right after their starts, so they print no stop line; buildReels stops after
            // shuffle and loadLevel after buildReels, so both print again.
            assertEquals("[|-loadLevel, |----parseXml, |----buildReels, |-------shuffle, |----buildReels, |-loadLevel]",
                    tree.replaceAll(" [0-9.]+", ""));
        }
    }

    @Test
    public void videosKeepTheirPositionThroughTheStandInLibrary() throws Exception {
        // A 32-byte IVF header only, little-endian: "DKIF", version 0, header size 32, codec
        // "VP80", 320 by 240, rate 25 over scale 1, and 100 frames, with no frame data after it.
        ByteBuffer header = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        header.put("DKIF".getBytes(StandardCharsets.US_ASCII)).putShort((short) 0).putShort((short) 32)
                .put("VP80".getBytes(StandardCharsets.US_ASCII)).putShort((short) 320).putShort((short) 240)
                .putInt(25).putInt(1).putInt(100);
        File video = new File(mCasino, "global/testgame/intro.ivf");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), header.array());

        VideoDecoder decoder = new VpxVideoDecoderImpl();
        decoder.init(mController.get().getAssets());
        decoder.add("intro", "testgame/intro.ivf", VideoDecoder.OUTPUTTYPE_RGBA, 0, false);
        // prepare returns the frame count from the header.
        assertEquals(100, decoder.prepare("intro"));
        assertTrue(decoder.isReady("intro"));
        assertEquals(320, decoder.getStorageWidth("intro"));
        assertEquals(240, decoder.getStorageHeight("intro"));
        // No frame advances before play.
        assertEquals(0, decoder.updateFrame("intro"));
        decoder.play("intro");
        Thread.sleep(200);
        int playing = decoder.updateFrame("intro");
        // A wide range, since the frame reached depends on timing; it must have moved without
        // reaching the last frame.
        assertTrue("frame " + playing, playing >= 4 && playing <= 99);
        decoder.setPaused("intro", true);
        int paused = decoder.updateFrame("intro");
        Thread.sleep(100);
        // While paused the frame stays put.
        assertEquals(paused, decoder.updateFrame("intro"));
        decoder.seekTo("intro", 97);
        decoder.setPaused("intro", false);
        decoder.setMsPerFrame("intro", 1);
        Thread.sleep(50);
        // From frame 97 at 1 ms a frame, 50 ms would pass the end many times over; the test
        // expects playback to hold at 99, the last of frames 0 to 99.
        assertEquals(99, decoder.updateFrame("intro"));
        // Only checked to run, along with close and dispose, without throwing.
        decoder.loadFrameToTextureMemory("intro", 1, 320, 240, false);
        decoder.close("intro");
        decoder.dispose();
    }

    @Test
    public void deviceInfoTestVariablesAndCurrencyFormats() throws Exception {
        DeviceInfoImpl info = new DeviceInfoImpl();
        info.init();
        // Expects the API level of the Android environment the test runs in.
        assertEquals("35", info.get(DeviceInfoType.SYSTEM).get(SystemInfo.API_LEVEL));
        assertNotNull(info.get(DeviceInfoType.SYSTEM).get(SystemInfo.MODEL));
        // A type with no info gives null.
        assertNull(info.get(DeviceInfoType.CAMERA));

        // a value loaded first is kept
        TestVariables.parse(new ByteArrayInputStream("<TestVariables><Server><Login><port>1990</port></Login></Server></TestVariables>"
                .getBytes(StandardCharsets.UTF_8)));
        TestVariables.parse(new ByteArrayInputStream("<TestVariables><Server><Login><port>443</port></Login></Server></TestVariables>"
                .getBytes(StandardCharsets.UTF_8)));
        // The key is the element path below the root TestVariables, joined with dots; it reads
        // 1990, not the 443 parsed second.
        assertEquals("1990", TestVariables.getTestVariable("Server.Login.port"));

        // Upper-case "GBP" has the pound sign in its pattern, while the lower-case code gets a
        // pattern without any currency symbol.
        assertEquals("\u00a3#,###.##", CurrencyISOCodeFormatMap.getFormat("GBP"));
        assertEquals("#,###.##", CurrencyISOCodeFormatMap.getFormat("gbp"));
    }
}
