package com.mm.michat.app.entity;

/**
 * The one-key SDK's authorisation result ({"token": ...}); only the token goes to the server.
 */
public class OneKeyBindInfo2 {

    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
