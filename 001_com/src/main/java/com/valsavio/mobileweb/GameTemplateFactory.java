/*
 * Picks the GameTemplate subclass that renders a game from the settings' entry point, and gives
 * each new template its own GameTemplateContext over the casino directory.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.vfs.IVFileProvider;
import com.valsavio.mobileweb.templates.ExternalGameTemplate;
import com.valsavio.mobileweb.templates.LegacyGameTemplate;
import com.valsavio.mobileweb.templates.V2GameTemplate;
import com.google.common.base.Strings;

public class GameTemplateFactory {
    public static final String ENTRY_POINT_PLAY = "play";
    public static final String ENTRY_POINT_PLAY_NEXT = "playnext";
    public static final String ENTRY_POINT_V = "legacy";
    public static final String ENTRY_POINT_V2 = "v2";
    public static final String ENTRY_POINT_EXTERNAL = "external";

    private final IVFileProvider mCasinoDir;

    public GameTemplateFactory(IVFileProvider casinoDir) {
        mCasinoDir = casinoDir;
    }

    /* Creates a game template instance based on the entry point. */
    public GameTemplate create(GameSettings gameSettings) {
        String entryPoint = gameSettings.getEntryPoint();

        GameTemplateContext context = new GameTemplateContext(gameSettings, mCasinoDir);

        // The entry point is checked in this order, ignoring case: "external" gives
        // ExternalGameTemplate, "play" and "v2" give V2GameTemplate, and "playnext" gives
        // V2GameTemplate with the extra flag set. Anything else, including null, empty or
        // "legacy", gives LegacyGameTemplate.
        return entryPointMatches(entryPoint, ENTRY_POINT_EXTERNAL)
                ? new ExternalGameTemplate(context) : entryPointMatches(entryPoint, ENTRY_POINT_PLAY)
                ? new V2GameTemplate(context) : entryPointMatches(entryPoint, ENTRY_POINT_PLAY_NEXT)
                ? new V2GameTemplate(context, true) : entryPointMatches(entryPoint, ENTRY_POINT_V2)
                ? new V2GameTemplate(context) : new LegacyGameTemplate(context);
    }

    /**
     * A null or empty entry point never matches, so it falls through to the legacy template.
     */
    private boolean entryPointMatches(String entryPoint, String value) {
        boolean matches = false;

        if (!Strings.isNullOrEmpty(entryPoint)) {
            matches = entryPoint.equalsIgnoreCase(value);
        }

        return matches;
    }


}
