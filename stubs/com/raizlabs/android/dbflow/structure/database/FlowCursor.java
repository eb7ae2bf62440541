/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Reads by column name; a missing column or a NULL gives 0, or null for text.
 */
public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int indexOf(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public long getLongOrDefault(String columnName) {
        int index = indexOf(columnName);
        return index == -1 ? 0 : getLong(index);
    }

    public int getIntOrDefault(String columnName) {
        int index = indexOf(columnName);
        return index == -1 ? 0 : getInt(index);
    }

    public float getFloatOrDefault(String columnName) {
        int index = indexOf(columnName);
        return index == -1 ? 0 : getFloat(index);
    }

    public String getStringOrDefault(String columnName) {
        int index = indexOf(columnName);
        return index == -1 ? null : getString(index);
    }
}
