package com.base

import androidx.lifecycle.ViewModel

/** The time the user denied a permission type (1 location, 2 gallery, 3 camera, 4 record); 0 clears it. */
class PermissionViewModel : ViewModel() {

    fun setUserDenyTime(time: Long, permissionType: Int) {
        val editor = baseSp().edit()
        if (time == 0L) editor.remove("deny_$permissionType") else editor.putLong("deny_$permissionType", time)
        editor.apply()
    }

    fun isUserDenyPermission(permissionType: Int) = baseSp().getLong("deny_$permissionType", 0L) > 0L
}
