/*
 * Maps HistoryMesureData objects to and from the HistoryMesureData SQLite table as a DBFlow
 * ModelAdapter. Static Property fields name each column for query building, and getProperty
 * resolves a column name to one of them. The insert binders leave id out so SQLite generates it,
 * and updateAutoIncrement copies the generated value back onto the model; the full, update and
 * delete binders bind id explicitly. Each binding method fills placeholders by position, so it
 * must keep the column order of its matching SQL string. Reads go the other way through
 * loadFromCursor, and exists and getPrimaryConditionClause identify a row by id alone.
 */
package com.peldadex.bodyfatscale.moudules.db.beans;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HistoryMesureData_Table extends ModelAdapter<HistoryMesureData> {

  /**
   * Column handles for building typed query conditions, such as id.eq(...) in
   * getPrimaryConditionClause; each name string must match its column in getCreationQuery.
   */
  public static final Property<Long> id = new Property<Long>(HistoryMesureData.class, "id");

  public static final Property<Long> userID = new Property<Long>(HistoryMesureData.class, "userID");

  public static final Property<String> measureTime = new Property<String>(HistoryMesureData.class, "measureTime");

  public static final Property<Float> resistance = new Property<Float>(HistoryMesureData.class, "resistance");

  public static final Property<Float> fat = new Property<Float>(HistoryMesureData.class, "fat");

  public static final Property<Float> weight = new Property<Float>(HistoryMesureData.class, "weight");

  public static final Property<Float> waterRate = new Property<Float>(HistoryMesureData.class, "waterRate");

  public static final Property<Float> bmr = new Property<Float>(HistoryMesureData.class, "bmr");

  public static final Property<Float> visceralFat = new Property<Float>(HistoryMesureData.class, "visceralFat");

  public static final Property<Float> muscleVolume = new Property<Float>(HistoryMesureData.class, "muscleVolume");

  public static final Property<Float> skeletalMuscle = new Property<Float>(HistoryMesureData.class, "skeletalMuscle");

  public static final Property<Float> boneVolume = new Property<Float>(HistoryMesureData.class, "boneVolume");

  public static final Property<Float> bmi = new Property<Float>(HistoryMesureData.class, "bmi");

  public static final Property<Float> protein = new Property<Float>(HistoryMesureData.class, "protein");

  /**
   * These last three columns are int fields stored as SQLite INTEGER, while the float columns
   * before them are stored as REAL.
   */
  public static final Property<Integer> bodyScore = new Property<Integer>(HistoryMesureData.class, "bodyScore");

  public static final Property<Integer> bodyAge = new Property<Integer>(HistoryMesureData.class, "bodyAge");

  public static final Property<Integer> bpm = new Property<Integer>(HistoryMesureData.class, "bpm");

  /**
   * Lists every column in the same order as getCompiledStatementQuery and getCreationQuery, with
   * id first; getAllColumnProperties hands out this shared array itself, so callers must not
   * modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userID, measureTime, resistance, fat, weight, waterRate, bmr, visceralFat, muscleVolume, skeletalMuscle, boneVolume, bmi, protein, bodyScore, bodyAge, bpm};

  public HistoryMesureData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HistoryMesureData> getModelClass() {
    return HistoryMesureData.class;
  }

  @Override
  public final String getTableName() {
    return "`HistoryMesureData`";
  }

  @Override
  public final HistoryMesureData newInstance() {
    return new HistoryMesureData();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the same case;
    // any other name, including a column of another table, falls through to the exception.
    switch(QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return id;
      }
      case "`userID`": {
        return userID;
      }
      case "`measureTime`": {
        return measureTime;
      }
      case "`resistance`": {
        return resistance;
      }
      case "`fat`": {
        return fat;
      }
      case "`weight`": {
        return weight;
      }
      case "`waterRate`": {
        return waterRate;
      }
      case "`bmr`": {
        return bmr;
      }
      case "`visceralFat`": {
        return visceralFat;
      }
      case "`muscleVolume`": {
        return muscleVolume;
      }
      case "`skeletalMuscle`": {
        return skeletalMuscle;
      }
      case "`boneVolume`": {
        return boneVolume;
      }
      case "`bmi`": {
        return bmi;
      }
      case "`protein`": {
        return protein;
      }
      case "`bodyScore`": {
        return bodyScore;
      }
      case "`bodyAge`": {
        return bodyAge;
      }
      case "`bpm`": {
        return bpm;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(HistoryMesureData model, Number id) {
    // Receives the generated row id after an insert and stores it on the model, so later updates
    // and deletes find the row; longValue accepts any Number subtype.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(HistoryMesureData model) {
    // The primitive id is boxed to a Long; an id never set stays at Java's default 0, which exists
    // treats as not stored.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<HistoryMesureData> createSingleModelSaver() {
    // AutoIncrementModelSaver works with the auto-increment hooks above, so inserted models get
    // their id from the database.
    return new AutoIncrementModelSaver<HistoryMesureData>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HistoryMesureData model) {
    // Leaves id out so SQLite assigns it through AUTOINCREMENT; the keys keep the same backticks
    // as the SQL strings.
    values.put("`userID`", model.userID);
    // A null measureTime is stored as SQL NULL in the TEXT column.
    values.put("`measureTime`", model.measureTime != null ? model.measureTime : null);
    values.put("`resistance`", model.resistance);
    values.put("`fat`", model.fat);
    values.put("`weight`", model.weight);
    values.put("`waterRate`", model.waterRate);
    values.put("`bmr`", model.bmr);
    values.put("`visceralFat`", model.visceralFat);
    values.put("`muscleVolume`", model.muscleVolume);
    values.put("`skeletalMuscle`", model.skeletalMuscle);
    values.put("`boneVolume`", model.boneVolume);
    values.put("`bmi`", model.bmi);
    values.put("`protein`", model.protein);
    values.put("`bodyScore`", model.bodyScore);
    values.put("`bodyAge`", model.bodyAge);
    values.put("`bpm`", model.bpm);
  }

  @Override
  public final void bindToContentValues(ContentValues values, HistoryMesureData model) {
    // Puts the explicit id first, then reuses the insert bindings, giving all 17 columns.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HistoryMesureData model, int start) {
    // Parameter indexes are offset by start: with start 0 they run from 1 to 16, matching the 16
    // placeholders of getInsertStatementQuery, while bindToStatement passes start 1 to shift them
    // to 2 through 17 behind id.
    statement.bindLong(start + 1, model.userID);
    statement.bindStringOrNull(start + 2, model.measureTime != null ? model.measureTime : null);
    // Float fields widen to double for bindDouble, and the int fields further down widen to long
    // for bindLong.
    statement.bindDouble(start + 3, model.resistance);
    statement.bindDouble(start + 4, model.fat);
    statement.bindDouble(start + 5, model.weight);
    statement.bindDouble(start + 6, model.waterRate);
    statement.bindDouble(start + 7, model.bmr);
    statement.bindDouble(start + 8, model.visceralFat);
    statement.bindDouble(start + 9, model.muscleVolume);
    statement.bindDouble(start + 10, model.skeletalMuscle);
    statement.bindDouble(start + 11, model.boneVolume);
    statement.bindDouble(start + 12, model.bmi);
    statement.bindDouble(start + 13, model.protein);
    statement.bindLong(start + 14, model.bodyScore);
    statement.bindLong(start + 15, model.bodyAge);
    statement.bindLong(start + 16, model.bpm);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HistoryMesureData model) {
    // Fills the 17 placeholders of getCompiledStatementQuery: id at index 1, then the insert
    // bindings with start 1 at indexes 2 through 17.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HistoryMesureData model) {
    // Indexes 1 to 17 follow the SET list of getUpdateStatementQuery, which rewrites id with its
    // own value; reordering either side would write values into the wrong columns.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.userID);
    statement.bindStringOrNull(3, model.measureTime != null ? model.measureTime : null);
    statement.bindDouble(4, model.resistance);
    statement.bindDouble(5, model.fat);
    statement.bindDouble(6, model.weight);
    statement.bindDouble(7, model.waterRate);
    statement.bindDouble(8, model.bmr);
    statement.bindDouble(9, model.visceralFat);
    statement.bindDouble(10, model.muscleVolume);
    statement.bindDouble(11, model.skeletalMuscle);
    statement.bindDouble(12, model.boneVolume);
    statement.bindDouble(13, model.bmi);
    statement.bindDouble(14, model.protein);
    statement.bindLong(15, model.bodyScore);
    statement.bindLong(16, model.bodyAge);
    statement.bindLong(17, model.bpm);
    // Index 18 is the WHERE placeholder, so the update targets the row holding the model's id; if
    // no row has that id, nothing changes.
    statement.bindLong(18, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HistoryMesureData model) {
    // Only the primary key is needed for the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite generates it; this column order defines the positions
    // bindToInsertStatement fills.
    return "INSERT INTO `HistoryMesureData`(`userID`,`measureTime`,`resistance`,`fat`,`weight`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`bpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The same insert with id as the first column, paired with bindToStatement, for writing a row
    // with a known id.
    return "INSERT INTO `HistoryMesureData`(`id`,`userID`,`measureTime`,`resistance`,`fat`,`weight`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`bpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eighteen placeholders: 17 in SET plus the id in WHERE, all bound by bindToUpdateStatement.
    return "UPDATE `HistoryMesureData` SET `id`=?,`userID`=?,`measureTime`=?,`resistance`=?,`fat`=?,`weight`=?,`waterRate`=?,`bmr`=?,`visceralFat`=?,`muscleVolume`=?,`skeletalMuscle`=?,`boneVolume`=?,`bmi`=?,`protein`=?,`bodyScore`=?,`bodyAge`=?,`bpm`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HistoryMesureData` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite generate increasing ids starting at 1 that are not reused after
    // deletes; IF NOT EXISTS lets the statement run again without error once the table exists.
    return "CREATE TABLE IF NOT EXISTS `HistoryMesureData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userID` INTEGER, `measureTime` TEXT, `resistance` REAL, `fat` REAL, `weight` REAL, `waterRate` REAL, `bmr` REAL, `visceralFat` REAL, `muscleVolume` REAL, `skeletalMuscle` REAL, `boneVolume` REAL, `bmi` REAL, `protein` REAL, `bodyScore` INTEGER, `bodyAge` INTEGER, `bpm` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HistoryMesureData model) {
    // The OrDefault readers look columns up by name, so order does not matter here, and a missing
    // or NULL column leaves the type's default: 0 for numbers, null for measureTime.
    model.id = cursor.getLongOrDefault("id");
    model.userID = cursor.getLongOrDefault("userID");
    model.measureTime = cursor.getStringOrDefault("measureTime");
    model.resistance = cursor.getFloatOrDefault("resistance");
    model.fat = cursor.getFloatOrDefault("fat");
    model.weight = cursor.getFloatOrDefault("weight");
    model.waterRate = cursor.getFloatOrDefault("waterRate");
    model.bmr = cursor.getFloatOrDefault("bmr");
    model.visceralFat = cursor.getFloatOrDefault("visceralFat");
    model.muscleVolume = cursor.getFloatOrDefault("muscleVolume");
    model.skeletalMuscle = cursor.getFloatOrDefault("skeletalMuscle");
    model.boneVolume = cursor.getFloatOrDefault("boneVolume");
    model.bmi = cursor.getFloatOrDefault("bmi");
    model.protein = cursor.getFloatOrDefault("protein");
    model.bodyScore = cursor.getIntOrDefault("bodyScore");
    model.bodyAge = cursor.getIntOrDefault("bodyAge");
    model.bpm = cursor.getIntOrDefault("bpm");
  }

  @Override
  public final boolean exists(HistoryMesureData model, DatabaseWrapper wrapper) {
    // Ids of 0 or below are rejected before any query, since SQLite's generated ids start at 1;
    // otherwise a count query filtered by the id clause decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(HistoryMesureData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HistoryMesureData model) {
    // Identifies a row by id alone; exists relies on this clause, so changing it changes which
    // rows count as the same model.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
