// Stand-in for libGDX's GL layer under Robolectric, which has no EGL to ask: a Robolectric shadow,
// named in robolectric.properties, that answers libGDX's start-up check for OpenGL ES 2 with yes
// instead of querying EGL, so that a game's AndroidApplication.initialize runs through. The GL
// view is made as on a device; no surface comes, so nothing is rendered.
package stubs.gl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
