/*
 * Derives the session from one stored flag on every call. Nothing is cached, so a change to
 * NO_ACTIVE shows on the next getSession.
 */
package com.shared.app.session;

import com.briveto.base.BaseApplication;

import app.util.PrefsHelper;

/**
 * The user's session with the app. It begins once the first setup has led to the main screen
 * (MainActivity stores NO_ACTIVE false); before that there is none.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The session, or null before the first setup has finished.
     */
    public Session getSession() {
        // An absent key reads as true, so a fresh install has no session.
        boolean noActive = PrefsHelper.getInstance(BaseApplication.getContext()).getBoolean("NO_ACTIVE", true);
        // Session has no fields, so only null versus non-null carries meaning; each call returns a
        // new object.
        return noActive ? null : new Session();
    }

    public static final class Session {
    }
}
