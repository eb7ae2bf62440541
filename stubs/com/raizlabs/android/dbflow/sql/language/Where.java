/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final Class<T> table;
    private final boolean count;
    private final SQLOperator condition;

    Where(Class<T> table, boolean count, SQLOperator condition) {
        this.table = table;
        this.count = count;
        this.condition = condition;
    }

    private Cursor query(DatabaseWrapper database, String suffix) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        // The values are bound as ? string arguments here, while DBFlow writes them into the SQL
        // text itself.
        condition.addArgs(args);
        String sql = "SELECT " + (count ? "COUNT(*)" : "*") + " FROM " + adapter.getTableName()
                + " WHERE " + condition.getQuery() + suffix;
        return database.rawQuery(sql, args.toArray(new String[0]));
    }

    /**
     * True when a count query finds at least one row.
     */
    public boolean hasData(DatabaseWrapper database) {
        Cursor cursor = query(database, "");
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The first matching row, or null.
     */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        FlowCursor cursor = new FlowCursor(query(adapter.getDatabaseDefinition().getWritableDatabase(), " LIMIT 1"));
        try {
            return cursor.moveToFirst() ? adapter.loadFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
