/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {
    private final Class<T> table;
    private final boolean count;

    From(Class<T> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    /**
     * Takes one condition, where DBFlow's where accepts any number of them.
     */
    public Where<T> where(SQLOperator condition) {
        return new Where<>(table, count, condition);
    }
}
