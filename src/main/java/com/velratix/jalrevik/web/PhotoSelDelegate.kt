package com.velratix.jalrevik.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream

/** Hands the photo picked for a page's openSysPhoto (request 131, on the top activity) to its callback. */
object PhotoSelDelegate {
    var delegatePhoto: DelegatePhoto? = null

    interface DelegatePhoto {
        fun onSuccess(bitmap: Bitmap)
    }

    /** The activity that started the pick passes its results here: request 131's photo goes to the callback. */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        val delegate = delegatePhoto
        if (requestCode != 131 || resultCode != Activity.RESULT_OK || uri == null || delegate == null) return
        try {
            val bitmap = activity.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) } ?: return
            delegatePhoto = null
            delegate.onSuccess(bitmap)
        } catch (e: Exception) {
            Log.w("PhotoSelDelegate", "photo", e)
        }
    }

    fun bitmap2Byte(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) return null
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return out.toByteArray()
    }

    fun byte2Base64(bytes: ByteArray?): String = Base64.encodeToString(bytes ?: ByteArray(0), Base64.NO_WRAP)
}
