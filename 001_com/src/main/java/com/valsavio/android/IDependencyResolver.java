/*
 * Returns an instance of the requested class, typed as that class.
 */
package com.valsavio.android;

public interface IDependencyResolver {
    public <T> T get(Class<T> clz);
}
