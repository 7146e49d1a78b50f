/*
 * Game template for the v2 layout, where games live under www2/Games/mgs among the context's
 * files. It overrides the directory lookups and adds useXmlPackets and a relative cdnInfoUrl to
 * the data it builds.
 */
package com.valsavio.mobileweb.templates;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.mobileweb.GameTemplate;
import com.valsavio.mobileweb.GameTemplateContext;

public class V2GameTemplate extends GameTemplate {
    /**
     * Stays false unless the two-argument constructor sets it.
     */
    private boolean mUseXmlPackets = false;

    public V2GameTemplate(final GameTemplateContext context) {
        super("v2", context);
    }

    public V2GameTemplate(final GameTemplateContext context, final boolean useXmlPackets) {
        super("v2", context);
        mUseXmlPackets = useXmlPackets;
    }

    @Override
    public void buildData() {
        super.buildData();

        putData("useXmlPackets", mUseXmlPackets);

        putData("gamesDir", getGamesRootDir().getUri());
        // Unlike the legacy template, gameDir here is the bare directory name, not a URI; gamesDir
        // already gives the root URI.
        putData("gameDir", getContext().getGameDirName());
        putData("gameName", getContext().getGameTitle());
        putData("resolution", getContext().getResolution());
        putData("casinoParams", buildCasinoParams(getContext()));

        putData("inDeviceClock", getContext().showClock());
        if (getContext().showClock()) {
            putData("clockDisplayOption", getContext().getClockDisplayOption());
        }

        putData("responsibleGamingLink", getContext().showResponsibleGamingLink());

        putData("cdnInfoUrl", "../");
    }

    @Override
    public IVFile getVDir() {
        return getContext().resolveFile("www2");
    }

    @Override
    protected IVFile getGamesRootDir() {
        // For example, a game directory name slots resolves to www2/Games/mgs/slots through
        // getGameDir.
        return getVDir().getChild("Games/mgs");
    }

    @Override
    public IVFile getGameDir() {
        final GameTemplateContext context = getContext();

        return getGamesRootDir().getChild(context.getGameDirName());
    }
}
