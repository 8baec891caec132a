// Stand-in for XXPermissions (old API): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Called when at least one permission is granted; all says whether every requested one is. */
    void hasPermission(List<String> granted, boolean all);

    /** Called when at least one permission is denied; never says whether the system will not ask again. */
    void noPermission(List<String> denied, boolean never);
}
