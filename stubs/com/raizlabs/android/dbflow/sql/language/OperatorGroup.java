/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined with AND.
 */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> operators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /**
     * Only AND is offered here; DBFlow's groups can also join with OR.
     */
    public OperatorGroup and(SQLOperator operator) {
        operators.add(operator);
        return this;
    }

    @Override
    public String getQuery() {
        List<String> parts = new ArrayList<>();
        for (SQLOperator operator : operators) {
            parts.add("(" + operator.getQuery() + ")");
        }
        return TextUtils.join(" AND ", parts);
    }

    @Override
    public void addArgs(List<String> args) {
        for (SQLOperator operator : operators) {
            operator.addArgs(args);
        }
    }
}
