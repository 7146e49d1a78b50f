/*
 * Renders a game's HTML index page from a Mustache template into the casino directory.
 * generateIndexPage compiles the template found in the cordova directory, fills the shared mData
 * map through buildData and putData, renders that map into the page file and returns the page's
 * URI. buildData reads the game's optional PreloadConfig.json, its per-language strings file and
 * its config overrides file, and falls back to English when the requested language has no strings
 * file. Subclasses supply the template name and can add entries by overriding buildData and
 * calling putData.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IWritableVFile;
import com.valsavio.android.vfs.IWritableVFileProvider;
import com.valsavio.android.vfs.VFileUtil;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.MustacheException;
import com.samskivert.mustache.Template;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GameTemplate {
    private static final Logger LOG = LoggerFactory.getLogger(GameTemplate.class.getSimpleName());

    /**
     * Holds the values handed to the template. Entries persist across calls, so a key put once
     * stays until it is overwritten, and the LinkedHashMap keeps insertion order.
     */
    private final Map<String, Object> mData = new LinkedHashMap<String, Object>();
    private final String mTemplateName;
    private final GameTemplateContext mContext;

    protected final Gson GSON;
    
    protected GameTemplate(String templateName, GameTemplateContext context) {
        mTemplateName = templateName;
        mContext = context;

        // serializeNulls makes buildCasinoParams list null fields as JSON null instead of omitting
        // them.
        GSON = new GsonBuilder().serializeNulls().create();
    }


    protected String getTemplateFileName() {
        // For example, the template name "index" gives "index.mustache", which is looked up in the
        // cordova directory.
        return mTemplateName + ".mustache";
    }

    protected GameTemplateContext getContext() {
        return mContext;
    }


    public String generateIndexPage(IWritableVFileProvider casinoDir) throws TemplateException {
        // The page is named after the game id and placed inside the Games folder of the web dir,
        // so for game id "123" the path ends in "Games/123.html".
        String indexPagePath = getGamesRootDir().getPath() + "/"  + mContext.getIndexPageName();
        IWritableVFile indexPage = casinoDir.createWritableFile(indexPagePath);

        final IVFile templateFile = getCordovaDir().getChild(getTemplateFileName());

        LOG.debug("Compiling template {}.", templateFile);
        // Compiling first means a missing template fails with TemplateException before any data
        // file is read.
        Template template = compileTemplate(templateFile);

        // buildData must run before rendering, because generateTemplate reads only what it put
        // into mData.
        buildData();

        LOG.info("Generating game index page to SD card. " + indexPage);

        generateTemplate(template, mData, indexPage);

        return indexPage.getUri();
    }


    public Template compileTemplate(final IVFile templateFile) throws TemplateException {
        try {
            // defaultValue("") renders missing or null keys as empty text instead of failing.
            // escapeHTML(false) inserts values raw, which the preloadHtml markup and the JSON text
            // for strings and overrides rely on.
            final Mustache.Compiler compiler = Mustache.compiler()
                    .defaultValue("")
                    .escapeHTML(false)
                    .withLoader(new Mustache.TemplateLoader() {
                        @Override
                        public Reader getTemplate(String name) throws IOException {
                            // A partial reference such as {{> footer}} loads footer.mustache from
                            // the same directory as the main template.
                            final IVFile partialTemplateFile = templateFile.getSibling(name + ".mustache");

                            if (!partialTemplateFile.exists()) {
                                throw new FileNotFoundException("Could not find file. " + partialTemplateFile);
                            }

                            return VFileUtil.toReader(partialTemplateFile);
                        }
                    });

            final Template template = compiler.compile(templateFile.readUtf8());


            LOG.debug("Generated template from {}", templateFile);

            return template;
        } catch (IOException e) {
            // Any IOException, including a failed read of a file that does exist, is reported with
            // this "does not exist" message and without its cause.
            throw new TemplateException(String.format("The template file does not exist. %s", templateFile));
        }
    }


    private void generateTemplate(Template template, Map<String, Object> data, IWritableVFile outputFile) throws TemplateException {
        try {
            // Rendering goes fully into memory first, so the output file is written only after
            // rendering succeeded.
            final Writer targetWriter = new StringWriter();
            template.execute(data, targetWriter);
            final String indexPageHtml = targetWriter.toString();
            VFileUtil.write(indexPageHtml, outputFile);

            LOG.info("Generated {} from template", outputFile);
        } catch (FileNotFoundException e) {
            final String message = String.format("Cannot open file %s for writing.", outputFile);
            throw new TemplateException(message, e);
        } catch (IOException e) {
            String message = "Error writing template to file " + outputFile;
            throw new TemplateException(message, e);
        } catch (MustacheException e) {
            String message = "Error writing template to file " + outputFile;
            throw new TemplateException(message, e);
        }
    }

    /**
     * Fills mData for the template. The language fallback here also updates the context, so the
     * later getStrings call reads the English file.
     */
    protected void buildData() {
        if (!Strings.isNullOrEmpty(mContext.getWeinreAddress())) {
            putData("weinre", mContext.getWeinreAddress());
        }

        // The preload config is read before the language check, but it receives the language that
        // results after any fallback.
        PreloadConfig preloadConfig = getPreloadConfig();
        String language = mContext.getLanguage();

        // check if strings exist for given language
        final IVFile stringsFile = getStringsFile(getGameDir(), language);
        // For example, language "fr" with no strings/fr/strings.json switches both this local and
        // the context to "en". The English file itself is not checked.
        if (!stringsFile.exists()) {
            LOG.info("Could not find strings file for {}. Falling back to en.", language);
            // fall back to en
            language = "en";
            mContext.setLanguage(language);
        }

        if (preloadConfig != null) {
            // put any required context in the preload config
            preloadConfig.setResolution(mContext.getResolution());
            preloadConfig.setLanguage(language);

            if (preloadConfig.getCssPath() != null) {
                putData("preloadCss", preloadConfig.getCssPath());
            }

            if (preloadConfig.getSplashPath() != null) {
                putData("preloadSplashPath", preloadConfig.getSplashPath());
            }

            // getHtml is stored even when it is null, and the compiler default then renders it as
            // empty. Without a config the key is set to "" explicitly.
            putData("preloadHtml", preloadConfig.getHtml());
        } else {
            putData("preloadHtml", "");
        }

        // Both values are JSON text, and a missing file gives "{}".
        putData("gameOverridesConfig", getGameOverridesJson());
        putData("strings", getStringsJson());

        putData("v", getVDir().getUri());
        putData("cordova", getCordovaDir().getUri());
    }

    public IVFile getCordovaDir() {
        return mContext.getCordovaDir();
    }

    protected void putData(String key, String value) {
        mData.put(key, value);
    }

    protected void putData(String key, Object value) {
        mData.put(key, value);
    }

    /**
     * Ints and booleans are stored as their string form, for example 5 as "5" and true as "true".
     */
    protected void putData(String key, int value) {
        mData.put(key, String.valueOf(value));
    }

    protected void putData(String key, boolean value) {
        mData.put(key, String.valueOf(value));
    }

    /**
     * Serializes the CasinoParams built from the given settings with GSON, null fields included.
     */
    protected String buildCasinoParams(GameTemplateContext gameSettings) {
        CasinoParams casinoParams = CasinoParams.create(gameSettings);

        return GSON.toJson(casinoParams);
    }

    public IVFile getVDir() {
        return mContext.getWebDir();
    }

    protected IVFile getGamesRootDir() {
        return getVDir().getChild("Games");
    }

    public IVFile getGameDir() {
        String gameId = mContext.getGameId();
        return getGamesRootDir().getChild(gameId);
    }


    public String getStringsJson() {
        JSONObject json = getStrings();
        return json.toString();
    }


    /**
     * Reads the strings file for the context's current language. A missing file is logged and
     * yields an empty object rather than an exception.
     */
    public JSONObject getStrings() {
        final IVFile gameDir = getGameDir();
        final String language = getContext().getLanguage();
        final IVFile stringsFile = getStringsFile(gameDir, language);

        JSONObject object;

        try {
            object = JsonUtils.readFileAsJSON(stringsFile);
        } catch (FileNotFoundException e) {
            LOG.error("The strings file for {} does not exist. {}", language, stringsFile);
            object = new JSONObject();
        }
        return object;
    }


    /**
     * Returns null in three cases: the file is absent, reading it yields null, or its JSON cannot
     * be mapped to PreloadConfig.
     */
    public PreloadConfig getPreloadConfig() {
        final IVFile preloadConfigFile = getGameDir().getChild("PreloadConfig.json");
        PreloadConfig config;

        if (!preloadConfigFile.exists()) {
            config = null;
        } else {
            String json = JsonUtils.readFileToString(preloadConfigFile, null);
            if (json == null) {
                config = null;
            } else {
                try {
                    config = GSON.fromJson(json, PreloadConfig.class);
                } catch (JsonSyntaxException e) {
                    LOG.error("Could not deserialize " + preloadConfigFile, e);
                    config = null;
                }
            }
        }

        return config;
    }

    public IVFile getStringsFile(IVFile gameDir, String language) {
        // Builds the relative path strings/<language>/strings.json, so "fr" resolves to
        // strings/fr/strings.json under the game dir.
        final File langDir = new File("strings", language);
        final File stringsFile = new File(langDir, "strings.json");

        return gameDir.getChild(stringsFile.getPath());
    }


    public String getGameOverridesJson() {
        JSONObject json = getGameOverrides();
        return json.toString();
    }


    /**
     * A missing overrides file only logs a warning and gives an empty object.
     */
    protected JSONObject getGameOverrides() {
        final IVFile gameDir = getGameDir();
        final IVFile gameOverridesFile = getGameOverridesFile(gameDir);
        JSONObject object;

        try {
            object = JsonUtils.readFileAsJSON(gameOverridesFile);
        } catch (FileNotFoundException e) {
            LOG.warn("Skipping game overrides because the file is missing. {}", gameOverridesFile);
            object = new JSONObject();
        }
        return object;
    }

    public IVFile getGameOverridesFile(IVFile gameDir) {
        return gameDir.getChild("gameBaseConfigOverrides.json");
    }
}
