/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition: its SQL with ? in place of each value, and the values in order.
 */
public interface SQLOperator {
    String getQuery();

    void addArgs(List<String> args);
}
