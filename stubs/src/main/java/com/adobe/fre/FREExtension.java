// Stand-in for the AIR runtime's com.adobe.fre API: the class the runtime loads for an extension.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
