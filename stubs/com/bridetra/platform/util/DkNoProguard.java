// Stand-in for the platform SDK (sign-in and billing service, not rebuilt): marks classes kept from shrinking.
package com.bridetra.platform.util;

public interface DkNoProguard {
}
