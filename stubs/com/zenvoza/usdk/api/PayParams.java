package com.zenvoza.usdk.api;

/**
 * Stand-in for the unified SDK host's PayParams: the game's order, whose details come from the
 * game server as JSON in the server pay data.
 */
public class PayParams {

    private final String serverPayData, productName, roleName, roleLevel;

    public PayParams(String serverPayData, String productName, String roleName, String roleLevel) {
        this.serverPayData = serverPayData;
        this.productName = productName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServerPayData() { return serverPayData; }

    public String getProductName() { return productName; }

    public String getRoleName() { return roleName; }

    public String getRoleLevel() { return roleLevel; }
}
