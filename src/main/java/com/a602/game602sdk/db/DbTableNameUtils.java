/*
 * Table and column names that SqlLiteUtils uses to create and write the user table. user_name is
 * the table's primary key.
 */
package com.a602.game602sdk.db;

/**
 * 用户表的表名和列名
 */
public class DbTableNameUtils {
    public static final String USER_TABLE = "user";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String USER_TELE_NUMBER = "tele_number";
    public static final String USER_REALNAME = "realname";
}
