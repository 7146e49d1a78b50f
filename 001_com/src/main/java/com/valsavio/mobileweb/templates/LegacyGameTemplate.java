/*
 * Fills the legacy template's data with the game's directory URIs, title, resolution, casino
 * parameters, clock and responsible-gaming settings, on top of what the base class adds.
 */
package com.valsavio.mobileweb.templates;

import com.valsavio.mobileweb.GameTemplate;
import com.valsavio.mobileweb.GameTemplateContext;

public class LegacyGameTemplate extends GameTemplate {

    public LegacyGameTemplate(final GameTemplateContext context) {
        super("legacy", context);
    }

    @Override
    public void buildData() {
        // Runs first so the base data exists before these entries are added.
        super.buildData();

        putData("gamesDir", getGamesRootDir().getUri());
        putData("gameDir", getGameDir().getUri());
        putData("gameName", getContext().getGameTitle());
        putData("resolution", getContext().getResolution());
        putData("casinoParams", buildCasinoParams(getContext()));

        putData("inDeviceClock", getContext().showClock());
        // Templates must treat clockDisplayOption as absent whenever inDeviceClock is false.
        if (getContext().showClock()) {
            putData("clockDisplayOption", getContext().getClockDisplayOption());
        }

        putData("responsibleGamingLink", getContext().showResponsibleGamingLink());
    }

}
