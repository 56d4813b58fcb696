package com.velratix.jalrevik.web

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Hands the photo picked for a page's openSysPhoto (CommonWebAct, request 131) to its callback. */
object PhotoSelDelegate {
    var delegatePhoto: DelegatePhoto? = null

    interface DelegatePhoto {
        fun onSuccess(bitmap: Bitmap)
    }

    fun bitmap2Byte(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) return null
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return out.toByteArray()
    }

    fun byte2Base64(bytes: ByteArray?): String = Base64.encodeToString(bytes ?: ByteArray(0), Base64.NO_WRAP)
}
