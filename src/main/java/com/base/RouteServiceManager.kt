/*
 * Holds one lambda per AMap SDK area that reports the user's privacy answer to it, and callers
 * fetch the single instance and call the services they use. Each lambda first marks the policy as
 * shown and contained, then passes isGrant as the agreement.
 */
package com.base

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.amap.api.navi.NaviSetting
import com.amap.api.services.core.ServiceSettings
import com.blankj.utilcode.util.Utils

/** Hands the privacy consent to the AMap SDK parts (each refuses work until shown and agreed). */
class RouteServiceManager private constructor() {

    fun interface PrivacyService {
        fun updatePrivacy(isGrant: Boolean)
    }

    /**
     * Covers both the location client and the search services.
     */
    val moduleAmapLocationService: PrivacyService? = PrivacyService { isGrant ->
        val app = Utils.getApp()
        AMapLocationClient.updatePrivacyShow(app, true, true)
        AMapLocationClient.updatePrivacyAgree(app, isGrant)
        ServiceSettings.updatePrivacyShow(app, true, true)
        ServiceSettings.updatePrivacyAgree(app, isGrant)
    }

    val moduleAmapMap3dService: PrivacyService? = PrivacyService { isGrant ->
        MapsInitializer.updatePrivacyShow(Utils.getApp(), true, true)
        MapsInitializer.updatePrivacyAgree(Utils.getApp(), isGrant)
    }

    val moduleAmapNavService: PrivacyService? = PrivacyService { isGrant ->
        NaviSetting.updatePrivacyShow(Utils.getApp(), true, true)
        NaviSetting.updatePrivacyAgree(Utils.getApp(), isGrant)
    }

    companion object {
        /**
         * Created eagerly when the companion loads, and JvmStatic lets Java call
         * RouteServiceManager.getInstance().
         */
        private val instance = RouteServiceManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
