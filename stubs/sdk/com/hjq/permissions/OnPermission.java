// Stand-in for XXPermissions' OnPermission callback (com.hjq.permissions), written from its callers:
// hasPermission(granted, all granted), noPermission(denied, never ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean quick);
}
