// Stand-in for the AIR runtime (a host program, not rebuilt): the interface the runtime loads an extension through.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String extId);

    void dispose();
}
