/*
 * Names the resource kinds and load-status filters as fixed strings so that other code can compare
 * kind and status values against shared constants instead of literals.
 */
package com.valsavio.resources.types;

public final class ResourceTypes {

    public static final String TEXTURE = "Texture";
    public static final String BITMAP_FONT = "BitmapFont";
    public static final String FREETYPE_FONT = "FreeTypeFont";
    public static final String TEXTURE_ATLAS = "TextureAtlas";
    public static final String SHADER = "Shader";
    public static final String PARTICLE = "Particle";
    public static final String MUSIC = "Music";
    public static final String SOUND = "Sound";
    public static final String XML = "XML";
    public static final String TRACK = "Track";

    /**
     * Status filter values, kept apart from the resource kinds above: ALL selects every resource
     * regardless of whether it is loaded.
     */
    public static final String RESOURCE_STATUS_ALL = "ALL";
    public static final String RESOURCE_STATUS_LOADED = "LOADED";
    public static final String RESOURCE_STATUS_UNLOADED = "UNLOADED";
}
