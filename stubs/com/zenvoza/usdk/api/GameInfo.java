package com.zenvoza.usdk.api;

/**
 * Stand-in for the unified SDK host's GameInfo: the role and server that the game reports.
 */
public class GameInfo {

    private final String serverId, serverName, roleId, roleName, roleLevel;

    public GameInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getServerId() { return serverId; }

    public String getServerName() { return serverName; }

    public String getRoleId() { return roleId; }

    public String getRoldName() { return roleName; }

    public String getRoleLevel() { return roleLevel; }
}
