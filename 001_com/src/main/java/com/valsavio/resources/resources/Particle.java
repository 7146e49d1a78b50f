package com.valsavio.resources.resources;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class Particle {
    /**
     * Set true once the constructor stores both handles.
     */
    public boolean isInitialized = false;
    private FileHandle mDescriptor;
    private FileHandle mAsset;

    /**
     * Storage for the particle assets
     * @param descriptor libgdx particle effect descriptor file (fx file)
     * @param asset particle asset (png file)
     */
    public Particle(FileHandle descriptor, FileHandle asset) {
        mDescriptor = descriptor;
        mAsset = asset;
        isInitialized = true;
    }

    /**
     * Loads the descriptor and its image on every call, so each effect is a new instance the
     * caller owns and must dispose.
     */
    public ParticleEffect generateParticleEffect() {
        ParticleEffect pe = new ParticleEffect();
        pe.load(mDescriptor, mAsset);
        return pe;
    }
}
