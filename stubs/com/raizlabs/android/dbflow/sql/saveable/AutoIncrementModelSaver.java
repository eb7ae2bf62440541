/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Inserts a model without an id leaving the key out, so SQLite assigns it.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public synchronized long insert(T model, DatabaseWrapper database) {
        Number id = modelAdapter.getAutoIncrementingId(model);
        if (id != null && id.longValue() > 0) {
            return super.insert(model, database);
        }
        DatabaseStatement statement = database.compileStatement(modelAdapter.getInsertStatementQuery());
        try {
            modelAdapter.bindToInsertStatement(statement, model);
            // No change is notified after this insert, unlike DBFlow, which tells the model's
            // listeners.
            return executeInsert(statement, model);
        } finally {
            statement.close();
        }
    }
}
