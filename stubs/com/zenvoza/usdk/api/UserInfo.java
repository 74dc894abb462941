package com.zenvoza.usdk.api;

/**
 * Stand-in for the unified SDK host's UserInfo: the logged-in user that the game receives.
 */
public class UserInfo {

    private final String userId, token;

    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() { return userId; }

    public String getToken() { return token; }
}
