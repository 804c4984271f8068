// Stand-in for XXPermissions' OnPermission callback (com.hjq.permissions.c), written from its callers:
// a = hasPermission(granted, all granted), b = noPermission(denied, never ask again).
package com.hjq.permissions;

import java.util.List;

public interface c {

    void a(List<String> granted, boolean all);

    void b(List<String> denied, boolean quick);
}
