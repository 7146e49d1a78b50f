/*
 * Holds hard-coded launch settings for two games, keyed by game id. Each setting keeps a display
 * name and a JSON-style string. That string names the activity to start and an extras object with
 * language, folders, entry point class, login, server, currency and display options. Lookups by id
 * return null for unknown ids, and getGameIds lists the ids in the map.
 */
package com.valsavio.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GameLaunchConfig {

	/**
	 * Matches one of the keys added in the constructor.
	 */
	public static String defaultGame = "jurassicpark";

	public HashMap<String, GameConfig> gameConfig = 
			new HashMap<String, GameLaunchConfig.GameConfig>();
	
	/**
	 * The keys inside this string are not quoted, so whatever reads it must accept that syntax;
	 * its gameId and entryPoint must match the map key and the game's entry class.
	 */
	private String AIR_JPARK_JSON = "{activityName:\"com.valsavio.android.GameActivity\","+	
			"extras:{languageCode:\"en\",brand:\"sundae\",externalCasinoFolder:\"valsavio/casino3/sundae/\","+	
			"userType:0,moduleId:10305,clientId:40200,gameId:\"jurassicpark\",gameName:\"The Jurassic Park\","+	
			"entryPoint:\"com.valsavio.games.jurassicpark.JurassicPark\",resolution:\"1280x720\",xmanUrl:\"http://webserver.example/XMan/x.x\","+	
			"loginType:1,username:\"demoplayer\",password:\"PASSWORD_PLACEHOLDER\",practiceUsername:\"demoplayer\",practicePassword:\"PASSWORD_PLACEHOLDER\","+	
			"userGuid:\"00000000-0000-0000-0000-000000000000\",hddId:\"000000000000000000\",autoLogin:true,"+	
			"isPracticePlay:false,isRGI:true,serverId:5001,serverName:\"GAME_SERVER\","+	
			"serverAddress:\"gameserver.example\",serverPort:1990,clientType:38,currencyCode:\"USD\","+	
			"currencyMultiplier:1,currencyDisplayFormat:\"$#,###.##\",clockDisplayOption:\"NONE\",responsibleGamingURL:\"http://www.ecogra.com\",launched:false}}";
	
	private String AIR_TDKR_JSON = "{activityName:\"com.valsavio.android.GameActivity\","+
			"extras:{languageCode:\"en\",brand:\"sundae\",externalCasinoFolder:\"valsavio/casino3/sundae/\","+
			"userType:0,moduleId:10250,clientId:40200,gameId:\"thedarkknightrises\",gameName:\"The Dark Knight Rises\","+
			"entryPoint:\"com.valsavio.games.thedarkknightrises.TheDarkKnightRises\",resolution:\"1280x720\",xmanUrl:\"http://webserver.example/XMan/x.x\","+
			"loginType:1,username:\"demoplayer\",password:\"PASSWORD_PLACEHOLDER\",practiceUsername:\"demoplayer\",practicePassword:\"PASSWORD_PLACEHOLDER\","+
			"userGuid:\"00000000-0000-0000-0000-000000000000\",hddId:\"000000000000000000\",autoLogin:true,"+
			"isPracticePlay:false,isRGI:true,serverId:5001,serverName:\"GAME_SERVER\","+
			"serverAddress:\"gameserver.example\",serverPort:1990,clientType:38,currencyCode:\"USD\","+
			"currencyMultiplier:1,currencyDisplayFormat:\"$#,###.##\",clockDisplayOption:\"NONE\",responsibleGamingURL:\"http://www.ecogra.com\",launched:false}}";
	
	
	
	public GameLaunchConfig() {
		GameConfig jpark = new GameConfig("Jurassic Park", "jurassicpark", AIR_JPARK_JSON);
		GameConfig tdkr = new GameConfig("The Dark Knight Rises", "thedarkknightrises", AIR_TDKR_JSON);
		
		// Each map key repeats the gameId given to its GameConfig; putting an existing key again
		// would replace the earlier entry.
		gameConfig.put("thedarkknightrises", tdkr);
		gameConfig.put("jurassicpark", jpark);
		
	}
	
	/**
	 * Obtain game config as Json string, or null if the game id is unknown.
	 */
	public String getGameConfig(String gameId) {
		// Returns null both for an id that is absent and for one mapped to null.
		if (gameConfig.containsKey(gameId)){
			return gameConfig.get(gameId).gameConfigJson;
		}
		return null;
	}
	
	public String getGameName(String gameId) {
		if (gameConfig.containsKey(gameId)){
			return gameConfig.get(gameId).gameName;
		}
		return null;
	}
	
	/**
	 * The order follows HashMap iteration, not the order the entries were added.
	 */
	public ArrayList<String> getGameIds() {
		ArrayList<String> gameIds = new ArrayList<String>();
		Iterator<String> it = gameConfig.keySet().iterator();
		while (it.hasNext()) {
			gameIds.add(it.next());
		}
		return gameIds;
	}
	
	/**
	 * Plain holder for one game's name, id and launch string.
	 */
	private class GameConfig {
		public String gameName;
		public String gameId;
		public String gameConfigJson;

		public GameConfig(String gameName, String gameId, String gameJson) {
			this.gameName = gameName;
			this.gameId = gameId;
			this.gameConfigJson = gameJson;
		}
	}
}
