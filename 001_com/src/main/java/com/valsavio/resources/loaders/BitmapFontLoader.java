/*
 * The asset manager calls getDependencies first, which parses the font descriptor into mData and
 * returns one Texture descriptor per page, carrying the parameter's filters. Once those textures
 * are loaded, loadSync wraps each in a TextureRegion and builds the font from mData. loadAsync has
 * nothing to do.
 */
package com.valsavio.resources.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a BitmapFont whose page textures take the filters and mipmap setting of its parameter.
 */
public class BitmapFontLoader extends AsynchronousAssetLoader<BitmapFont, BitmapFontLoader.BitmapFontParameter> {

    /**
     * Shared between the two calls, so one loader instance holds the state of only the font it is
     * loading at that moment.
     */
    private BitmapFontData mData;

    public BitmapFontLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Reads the font descriptor and asks for each of its page textures.
     */
    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BitmapFontParameter parameter) {
        // false leaves the glyph data unflipped.
        mData = new BitmapFontData(file, false);

        TextureParameter textureParameter = new TextureParameter();
        // Without a parameter the page textures get TextureParameter's own defaults.
        if (parameter != null) {
            textureParameter.genMipMaps = parameter.genMipMaps;
            textureParameter.minFilter = parameter.minFilter;
            // The parameter's maxFilter serves as the magnification filter.
            textureParameter.magFilter = parameter.maxFilter;
        }
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        for (String imagePath : mData.getImagePaths()) {
            dependencies.add(new AssetDescriptor<Texture>(resolve(imagePath), Texture.class, textureParameter));
        }
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter parameter) {
    }

    @Override
    public BitmapFont loadSync(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter parameter) {
        String[] imagePaths = mData.getImagePaths();
        TextureRegion[] pages = new TextureRegion[imagePaths.length];
        for (int i = 0; i < imagePaths.length; i++) {
            // The same resolved path as in getDependencies, so the texture found is the one loaded
            // as this page's dependency.
            pages[i] = new TextureRegion(manager.get(resolve(imagePaths[i]).path(), Texture.class));
        }
        return new BitmapFont(mData, pages, true);
    }

    /**
     * Filters and mipmapping for the font's page textures.
     */
    public static class BitmapFontParameter extends AssetLoaderParameters<BitmapFont> {
        /**
         * By default pages sample with Nearest in both directions and get no mipmaps.
         */
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureFilter maxFilter = Texture.TextureFilter.Nearest;
        public boolean genMipMaps = false;
    }
}
