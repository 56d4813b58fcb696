package com.base

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.Utils

private const val SINGLE_CLICK_MS = 500L
private val REGEX_CHARS = Regex("""[\\^$.|?*+()\[\]{}]""")

/** The preferences file of com.base (permission records, denials, search history). */
internal fun baseSp(): SharedPreferences = Utils.getApp().getSharedPreferences("com_base", Context.MODE_PRIVATE)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

/** Taps within SINGLE_CLICK_MS of the last handled one are ignored. */
fun View.onSingleClick(action: (View) -> Unit) {
    var last = -SINGLE_CLICK_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= SINGLE_CLICK_MS) {
            last = now
            action(it)
        }
    }
}

/** Drops the characters that have a meaning in a regex, so the keyword can be used as a pattern. */
fun String.patternIgnoreKeyword() = replace(REGEX_CHARS, "")
