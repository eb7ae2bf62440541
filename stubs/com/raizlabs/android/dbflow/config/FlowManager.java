/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds each model's adapter (the class named after the model with "_Table" appended) and opens
 * the database its Table annotation names. A table is created with its adapter's creation query
 * the first time the model is used.
 */
public class FlowManager {
    private static Context context;
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    /**
     * Starts over with the given application: databases open again from its files.
     */
    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        adapters.clear();
        for (DatabaseDefinition database : databases.values()) {
            database.close();
        }
        databases.clear();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            try {
                // A model class without Table, or a database class without Database, fails here
                // with a NullPointerException, and a missing adapter with
                // IllegalArgumentException, where DBFlow throws InvalidDBConfiguration for a model
                // it does not know.
                DatabaseDefinition definition = getDatabase(table.getAnnotation(Table.class).database());
                adapter = (ModelAdapter<T>) Class.forName(table.getName() + "_Table")
                        .getConstructor(DatabaseDefinition.class).newInstance(definition);
                definition.getWritableDatabase().execSQL(adapter.getCreationQuery());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + table, e);
            }
            adapters.put(table, adapter);
        }
        return adapter;
    }

    private static DatabaseDefinition getDatabase(Class<?> database) {
        DatabaseDefinition definition = databases.get(database);
        if (definition == null) {
            if (context == null) {
                throw new IllegalStateException("FlowManager.init was not called");
            }
            Database annotation = database.getAnnotation(Database.class);
            definition = new DatabaseDefinition(context, annotation.name(), annotation.version());
            databases.put(database, definition);
        }
        return definition;
    }
}
