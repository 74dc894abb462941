package com.tygrm.sdk.bean;

/**
 * Stand-in for the channel SDK's login result: the channel user id and session token.
 */
public class TYRLoginBean {

    private final String sID, token;

    public TYRLoginBean(String sID, String token) {
        this.sID = sID;
        this.token = token;
    }

    public String getsID() { return sID; }

    public String getToken() { return token; }

    @Override
    public String toString() {
        return "TYRLoginBean{sID=" + sID + ", token=" + token + "}";
    }
}
