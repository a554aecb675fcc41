// Stand-in for the AIR runtime (a host program, not rebuilt): an ActionScript value, here only strings.
package com.adobe.fre;

public class FREObject {
    private final String value;

    private FREObject(String value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    /**
     * Never throws here, unlike AIR's, which can throw on type mismatch.
     */
    public String getAsString() {
        return value;
    }
}
