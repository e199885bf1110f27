/*
 * Maps StatisticEntry fields to the entry_* columns of statistic_entry through the Room database's
 * writable helper. insert writes the new row id back into the entry, delete removes rows by id,
 * and queryByImmediate rebuilds entries from a cursor.
 */
package com.dorlevan.statistic.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import app.util3.StatisticEntry

/**
 * Access to the statistic_entry table (what Room generates for the statistic DAO, written out since
 * the build runs no annotation processor).
 */
class StatisticDao(val database: RoomDatabase) {

    fun insert(entry: StatisticEntry) {
        val values = ContentValues()
        // An id of 0 means the entry was never stored, so the column is left out and the database
        // picks the id.
        if (entry.id != 0L) {
            values.put("entry_id", entry.id)
        }
        values.put("entry_data", entry.data)
        values.put("entry_priority", entry.priority)
        // The boolean is stored as 1 or 0. Queries read any non-zero value as true.
        values.put("entry_immediate", if (entry.immediate) 1 else 0)
        values.put("entry_create_time", entry.createTime)
        // With CONFLICT_REPLACE, an entry whose id already exists replaces that row. The returned
        // row id becomes the entry's id.
        entry.id = database.openHelper.writableDatabase
            .insert("statistic_entry", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    fun delete(vararg entries: StatisticEntry) {
        val db = database.openHelper.writableDatabase
        for (entry in entries) {
            // Each entry is deleted by its id separately. An id with no row deletes nothing.
            db.delete("statistic_entry", "entry_id = ?", arrayOf<Any?>(entry.id))
        }
    }

    /** Entries with the given immediate flag, highest priority first. */
    fun queryByImmediate(immediate: Boolean): List<StatisticEntry> {
        val result = ArrayList<StatisticEntry>()
        database.query(
            "SELECT * FROM statistic_entry WHERE entry_immediate = ? ORDER BY entry_priority DESC",
            arrayOf<Any?>(if (immediate) 1 else 0)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val entry = StatisticEntry()
                entry.id = cursor.getLong(cursor.getColumnIndexOrThrow("entry_id"))
                val dataIndex = cursor.getColumnIndexOrThrow("entry_data")
                // A NULL column stays null instead of being read as a string.
                entry.data = if (cursor.isNull(dataIndex)) null else cursor.getString(dataIndex)
                entry.priority = cursor.getInt(cursor.getColumnIndexOrThrow("entry_priority"))
                entry.immediate = cursor.getInt(cursor.getColumnIndexOrThrow("entry_immediate")) != 0
                entry.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("entry_create_time"))
                result.add(entry)
            }
        }
        // Entries with equal priority come back in no guaranteed order.
        return result
    }
}
