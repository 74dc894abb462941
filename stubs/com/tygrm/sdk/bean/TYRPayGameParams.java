package com.tygrm.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK's pay order: it keeps each field as it is set.
 */
public class TYRPayGameParams {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setRoleid(String roleid) { fields.put("roleid", roleid); }

    public void setCporder_sn(String cporder_sn) { fields.put("cporder_sn", cporder_sn); }

    public String getCporder_sn() { return (String) fields.get("cporder_sn"); }

    public void setAmount(Double amount) { fields.put("amount", amount); }

    public Double getAmount() { return (Double) fields.get("amount"); }

    public void setProduct_name(String product_name) { fields.put("product_name", product_name); }

    public void setBuyNum(Integer buyNum) { fields.put("buyNum", buyNum); }

    public void setCoinNum(String coinNum) { fields.put("coinNum", coinNum); }

    public void setProduct_id(String product_id) { fields.put("product_id", product_id); }

    public void setProduct_des(String product_des) { fields.put("product_des", product_des); }

    public void setRoleLevel(String roleLevel) { fields.put("roleLevel", roleLevel); }

    public void setRolename(String rolename) { fields.put("rolename", rolename); }

    public void setServerId(String serverId) { fields.put("serverId", serverId); }

    public void setServerName(String serverName) { fields.put("serverName", serverName); }

    public void setVip(String vip) { fields.put("vip", vip); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
