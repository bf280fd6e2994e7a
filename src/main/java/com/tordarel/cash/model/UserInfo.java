/*
 * The logged-in user, kept by UserInfoHelper and sent to the game as JSON.
 */
package com.tordarel.cash.model;

public class UserInfo {
    public String user_id;
}
