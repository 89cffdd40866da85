package com.velroVex.PublicApp.Util;

/**
 * Holds the server session id that every request sends back as its SESSION cookie.
 */
public class SessionId {

	private static final SessionId instance = new SessionId();

	private String sessionId;

	private SessionId() {
	}

	public static SessionId getInstance() {
		return instance;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
