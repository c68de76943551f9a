/*
 * Collects role details as form fields for Game602Sdk.upRoleInfor, which posts the map after
 * adding login_token. Each setter writes one server parameter name. Calling a setter again
 * replaces the earlier value, and fields that were never set are left out of the request.
 */
package com.a602.game602sdk.bean;

import com.a602.game602sdk.enumtion.SubmitType;

import java.util.HashMap;

/**
 * 角色信息，每个值按上传时的参数名保存
 */
public class RoleInfo {
    /**
     * Returned by reference, so changes made by upRoleInfor, such as the added login_token, stay
     * in this map for any later upload of the same RoleInfo.
     */
    private final HashMap<String, String> params = new HashMap<>();

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setBalance(String balance) {
        // A null value is stored as given. HttpUtils.post then throws while URL-encoding it, so
        // the whole upload fails as if the network had failed.
        params.put("balance", balance);
    }

    public void setBalanceID(String balanceID) {
        params.put("balance_id", balanceID);
    }

    public void setBalancename(String balancename) {
        params.put("balance_name", balancename);
    }

    public void setCreateTime(String createTime) {
        params.put("create_time", createTime);
    }

    public void setPartyid(String partyid) {
        params.put("party_id", partyid);
    }

    public void setPartyName(String partyName) {
        params.put("party_name", partyName);
    }

    public void setPartyroleName(String partyroleName) {
        params.put("party_role_name", partyroleName);
    }

    public void setPartyroleid(String partyroleid) {
        params.put("party_role_id", partyroleid);
    }

    public void setPower(String power) {
        params.put("power", power);
    }

    public void setProfessionid(String professionid) {
        params.put("profession_id", professionid);
    }

    public void setProfessionName(String professionName) {
        params.put("profession_name", professionName);
    }

    public void setRoleId(String roleId) {
        params.put("role_id", roleId);
    }

    public void setRoleLevel(String roleLevel) {
        params.put("role_level", roleLevel);
    }

    public void setRoleName(String roleName) {
        params.put("role_name", roleName);
    }

    public void setSubmitType(SubmitType submitType) {
        // Sent as the constant's name; for example CREATE_ROLE becomes the text CREATE_ROLE. A
        // null submitType throws here before anything is stored.
        params.put("submit_type", submitType.name());
    }

    public void setUplevelTime(String uplevelTime) {
        params.put("uplevel_time", uplevelTime);
    }

    public void setVipLevel(String vipLevel) {
        params.put("vip_level", vipLevel);
    }

    public void setZoneId(String zoneId) {
        params.put("zone_id", zoneId);
    }

    public void setZoneName(String zoneName) {
        params.put("zone_name", zoneName);
    }

    public void setServerId(String serverId) {
        params.put("server_id", serverId);
    }

    public void setServerName(String serverName) {
        params.put("server_name", serverName);
    }

    public void setRoleTime(String roleTime) {
        params.put("role_time", roleTime);
    }
}
