// Stand-in for the customer-service chat SDK's permission helper
// (com.m7.imkfsdk.utils.permission.PermissionXUtil; not rebuilt): a plain stand-in that asks for
// nothing and calls onGranted.
package com.m7.imkfsdk.utils.permission

import androidx.fragment.app.FragmentActivity

object PermissionXUtil {
    @JvmStatic
    fun checkPermission(activity: FragmentActivity, onGranted: () -> Unit, vararg permissions: String) {
        onGranted()
    }
}
