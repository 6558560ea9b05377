/*
 * Checks whether the app or its caller holds a permission.
 */
package com.lorlaria.video;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限辅助类
 */
public final class PermissionUtils {

    /**
     * 是否拥有指定的权限码
     */
    public static boolean hasPermission(Context context, String permissionCode) {
        // Only an explicit PERMISSION_DENIED gives false; an exception, such as one from a null
        // context, gives true.
        try {
            if (context.checkCallingOrSelfPermission(permissionCode) == PackageManager.PERMISSION_DENIED) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable th) {
            return true;
        }
    }

}
