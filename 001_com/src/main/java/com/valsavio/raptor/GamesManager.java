package com.valsavio.raptor;

import com.adobe.fre.FREContext;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class that handles the lifetime of Game plugins
 *
 */
public class GamesManager {

    /******************************************************************
     * 
     * Private Fields
     * 
     ******************************************************************/

    private Map<ModuleIdentifier, GamePlugin> mGames;
    /**
     * One client is shared by every plugin this manager creates.
     */
    private IRaptorClient mRaptor;

    /******************************************************************
     * 
     * Public Methods
     * 
     ******************************************************************/

    /**
     * Constructor
     */
    public GamesManager(IRaptorClient raptor) {
        mGames = new LinkedHashMap<ModuleIdentifier, GamePlugin>();
        this.mRaptor = raptor;
    }

    /**
     * Add a game to the manager
     */
    public void addGame(ModuleIdentifier id, FREContext context, Gson gson) {
        // Adding an id that is already present does nothing, which keeps one plugin and one
        // registration per id.
        if (!mGames.containsKey(id)) {
            GamePlugin game = new GamePlugin(id, context, gson);
            game.initialize(mRaptor);
            mGames.put(id, game);
        }
    }

    /**
     * Remove a game from the manager
     */
    public void removeGame(ModuleIdentifier id) {
        if (mGames.containsKey(id)) {
            // The plugin is unregistered from Raptor after it leaves the map.
            GamePlugin game = mGames.remove(id);
            game.remove(mRaptor);
        }
    }

    /**
     * Send game request to dealer 
     */
    public void sendGameRequest(GameXmlPacket packet, FREContext context, Gson gson) {
        // The lookup works only if ModuleIdentifier equality is based on the module and client
        // values.
        ModuleIdentifier id = ModuleIdentifier.of(packet.getModuleId(), packet.getClientId());
        if (!mGames.containsKey(id)) {
            // Games are created on demand, so sending for an unknown module registers it
            // implicitly.
            addGame(id, context, gson);
        }
        GamePlugin game = mGames.get(id);
        game.send(packet.getRequest());
    }

    /**
     * Destroy plugin
     */
    public void dispose() {
        /* Destroy games array, removing each game from Raptor */
        for (GamePlugin game : mGames.values()) {
            // Each game is unregistered before the map is cleared, so no proxy stays registered.
            game.remove(mRaptor); 
        }
        mGames.clear();
    }
}
