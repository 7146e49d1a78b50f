/*
 * Gson adapter that writes an okio ByteString as a JSON string of hex digits and reads it back
 * from one.
 */
package com.valsavio.android.vfs.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import okio.ByteString;

public class ByteStringAdapter implements JsonSerializer<ByteString>, JsonDeserializer<ByteString> {

	@Override
	public JsonElement serialize(ByteString src, Type typeOfSrc, JsonSerializationContext context) {
		// The ByteString hex() output is lowercase, so the bytes 0x0A 0xFF become "0aff".
		return new JsonPrimitive(src.hex());
	}

	@Override
	public ByteString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Okio's decodeHex throws IllegalArgumentException for an odd-length or non-hex string.
		return ByteString.decodeHex(json.getAsJsonPrimitive().getAsString());
	}

}
