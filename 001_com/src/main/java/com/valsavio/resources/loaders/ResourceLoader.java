/*
 * Operations a resource loader offers: queueing loads, advancing and measuring them, collecting
 * results, unloading resources and disposing of the loader.
 */
package com.valsavio.resources.loaders;

import com.valsavio.resources.elements.Resource;

public interface ResourceLoader {
    void queueResourceLoad(Resource resource);

    boolean postLoadResource(Resource resource);

    boolean processLoadedResource(Resource resource);

    boolean unloadResource(Resource resource);

    boolean update();

    void forceLoad();

    float getProgress();

    void dispose();
}
