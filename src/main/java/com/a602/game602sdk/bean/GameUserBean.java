/*
 * Holds the account from the login reply. The id, name and token are fixed; only mobile changes,
 * when a phone is bound or unbound.
 */
package com.a602.game602sdk.bean;

public class GameUserBean {
    private final String user_id;
    private final String user_name;
    private final String login_token;
    /**
     * Becomes an empty string after unbinding, and that empty string is also what the database
     * stores.
     */
    private String mobile;

    public GameUserBean(String user_id, String user_name, String login_token, String mobile) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.login_token = login_token;
        this.mobile = mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getLogin_token() {
        return login_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
