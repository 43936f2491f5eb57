/*
 * Mutable bean of role and zone facts that UserProxy.submitExtraData passes unchanged to the user
 * plugin.
 */
package com.cynevel.sdk.plugin.user;

/**
 * Role and zone data that the game submits on createRole, enterGame and levelUp.
 */
public class UserExtraData {

    /**
     * Holds the event name as text, and nothing here checks it against a fixed set.
     */
    private String type;
    private String roleId;
    private String roleName;
    /**
     * Levels and ids are ints and stay 0 when the game sets none.
     */
    private int roleLevel;
    private int zoneId;
    private String zoneName;
    /**
     * Stored as a 32-bit int, so a millisecond time does not fit in it, while a count of seconds
     * does.
     */
    private int roleCreateTime;
    private int vipLevel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
