// Working replacement of a platform SDK helper: the signed-in session.
package com.bridetra.platform.f;

public class b {
    private static final b instance = new b();
    private String uid;
    private String sessionId;

    public static b h() {
        return instance;
    }

    /** The signed-in user's uid, null when no one is signed in. */
    public String a() {
        return uid;
    }

    /** The session id, null when no one is signed in. */
    public String b() {
        return sessionId;
    }

    /** Starts a session, or ends it with nulls. */
    public void a(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }
}
