package com.valsavio.android.util;

import java.lang.ref.WeakReference;

/**
 * A weak reference equal to any other that holds the same referent, so a set of them finds an
 * entry by a fresh wrapper. Once cleared it is equal only to itself; its hash is fixed when made.
 */
public class EquatableWeakReference<T> extends WeakReference<T> {

    private final int mHash;

    public EquatableWeakReference(T referent) {
        super(referent);
        // Taken from the referent's identity, since equals compares by identity. It is kept, so
        // the hash still holds after the reference is cleared.
        mHash = System.identityHashCode(referent);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EquatableWeakReference)) {
            return false;
        }
        Object referent = get();
        // Two distinct cleared references are never equal, even to each other.
        return referent != null && referent == ((EquatableWeakReference<?>) other).get();
    }

    @Override
    public int hashCode() {
        return mHash;
    }
}
