/*
 * Turns a VFileManifest into pretty-printed JSON and back, as an object whose "items" array holds
 * one entry per ManifestItem. The adapter builds its own Gson and registers itself in it for
 * VFileManifest, so toJson and fromJson go through serialize and deserialize below. Each item is
 * passed back to the Gson context, where ByteString fields become hex strings and ManifestItem has
 * no adapter of its own here.
 */
package com.valsavio.android.vfs;

import com.valsavio.android.vfs.gson.ByteStringAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import okio.ByteString;

public class VManifestGsonAdapter implements JsonSerializer<VFileManifest>, JsonDeserializer<VFileManifest> {

	private final Gson gson;

	public VManifestGsonAdapter() {
		// Registering this from inside the constructor works because Gson only keeps the
		// reference; the adapter's methods run later, when the gson field is already set.
		gson = new GsonBuilder()
			.registerTypeAdapter(ByteString.class, new ByteStringAdapter())
			.registerTypeAdapter(VFileManifest.class, this)
			.setPrettyPrinting()
			.create();
	}
	
	Gson gson() {
		return gson;
	}

	public String toJson(VFileManifest manifest) {
		return gson.toJson(manifest);
	}

	String toJson(ManifestItem manifestItem) {
		return gson.toJson(manifestItem);
	}
	
	public VFileManifest fromJson(String json) {
		return gson.fromJson(json, VFileManifest.class);
	}	

	@Override
	public JsonElement serialize(VFileManifest src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject jsonObject = new JsonObject();
		
		JsonArray items = new JsonArray();
		// Each item is serialized through the context, so the ByteString adapter and pretty
		// printing also apply to the items.
		for ( final ManifestItem manifestItem : src.getItems() ) {
			items.add(context.serialize(manifestItem));
		}
		jsonObject.add("items", items);
		
		return jsonObject;
	}

	@Override
	public VFileManifest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		final VFileManifest manifest = new VFileManifest();
		
		JsonArray items = json.getAsJsonObject().getAsJsonArray("items");
		
		// Items are added in array order, one set call each.
		for (JsonElement jsonElement : items) {
			manifest.set(context.<ManifestItem>deserialize(jsonElement, ManifestItem.class));
		}
		
		return manifest;
	}

}
