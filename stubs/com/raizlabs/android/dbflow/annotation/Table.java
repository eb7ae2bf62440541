/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class and the database (a class annotated with Database) that holds its table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /**
     * Only database is declared here; DBFlow's Table also takes a table name and other options.
     */
    Class<?> database();
}
