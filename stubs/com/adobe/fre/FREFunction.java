// Stand-in for the AIR runtime (a host program, not rebuilt): a function that ActionScript calls by name.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
