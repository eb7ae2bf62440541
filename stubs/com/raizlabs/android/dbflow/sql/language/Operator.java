/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/**
 * column = value, the value bound as a parameter.
 */
public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName) + "=?";
    }

    @Override
    public void addArgs(List<String> args) {
        // Values are bound as text, null as "null"; DBFlow writes them into the SQL.
        args.add(String.valueOf(value));
    }
}
