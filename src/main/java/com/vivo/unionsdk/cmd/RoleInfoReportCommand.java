package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {

    /**
     * role must not be null; each field is put under its own key.
     */
    public void setCommandParams(VivoRoleInfo role) {
        put("roleId", role.getRoleId());
        put("roleLevel", role.getRoleLevel());
        put("roleName", role.getRoleName());
        put("serviceAreaId", role.getServiceAreaId());
        put("serviceAreaName", role.getServiceAreaName());
    }
}
