/*
 * Read-only account details handed to the game by Game602Sdk.getUserInfor. session_token holds the
 * login token from the login reply.
 */
package com.a602.game602sdk.bean;

public class UserInfor {
    private final String user_id;
    private final String user_name;
    private final String session_token;

    public UserInfor(String user_id, String user_name, String session_token) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.session_token = session_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getSession_token() {
        return session_token;
    }
}
