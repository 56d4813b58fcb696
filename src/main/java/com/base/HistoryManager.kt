package com.base

import com.alibaba.fastjson.JSON
import com.base.bean.Position

/** Saved search places, newest first, kept across launches. */
object HistoryManager {

    private const val KEY = "search_history"

    /** A fresh list read from storage on each access. */
    val search: MutableList<Position>
        get() = baseSp().getString(KEY, null)?.let { JSON.parseArray(it, Position::class.java) } ?: mutableListOf()

    /** A place saved again (same poiId) moves to the top instead of appearing twice. */
    fun saveSearch(position: Position) {
        val list = search
        list.removeAll { it.poiId == position.poiId }
        list.add(0, position)
        baseSp().edit().putString(KEY, JSON.toJSONString(list)).apply()
    }

    fun clear() {
        baseSp().edit().remove(KEY).apply()
    }
}
