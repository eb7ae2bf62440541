/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Saves a model as an update when its row exists, else as an insert; deletes it by its key.
 */
public class ModelSaver<T> {
    protected ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    protected DatabaseWrapper getDatabase() {
        return modelAdapter.getDatabaseDefinition().getWritableDatabase();
    }

    public synchronized boolean save(T model) {
        DatabaseWrapper database = getDatabase();
        if (modelAdapter.exists(model, database)) {
            // An update that changes no row returns false here, whereas DBFlow's save then falls
            // back to an insert.
            return update(model, database);
        }
        return insert(model, database) > -1;
    }

    public synchronized boolean update(T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public synchronized long insert(T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(modelAdapter.getCompiledStatementQuery());
        try {
            modelAdapter.bindToStatement(statement, model);
            return executeInsert(statement, model);
        } finally {
            statement.close();
        }
    }

    /**
     * Neither insert, update nor delete sends a change notification in this stub, where DBFlow
     * notifies the model's listeners after each one.
     */
    protected long executeInsert(DatabaseStatement statement, T model) {
        long id = statement.executeInsert();
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    public synchronized boolean delete(T model) {
        DatabaseStatement statement = getDatabase().compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted) {
                modelAdapter.updateAutoIncrement(model, 0);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }
}
