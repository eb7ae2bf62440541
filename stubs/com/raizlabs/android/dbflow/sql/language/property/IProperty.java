/*
 * Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: the members
 * the app and its checked-in HistoryMesureData_Table use, over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Declares nothing, unlike DBFlow's IProperty, which carries the column's name and its operators.
 */
public interface IProperty {
}
