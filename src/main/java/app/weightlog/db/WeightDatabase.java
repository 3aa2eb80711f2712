package app.weightlog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.weightlog.model.WeightRecord;

/**
 * The weight log: one weight_chart row per day, keyed by ymd_str.
 */
public class WeightDatabase extends SQLiteOpenHelper {
    private static WeightDatabase instance;

    private final Context appContext;
    public final SQLiteDatabase database;

    private WeightDatabase(Context appContext) {
        super(appContext, "weight_log.db", null, 1);
        this.appContext = appContext;
        database = getWritableDatabase();
    }

    /**
     * One helper per application context, so a new application (as in each Robolectric test)
     * never gets the database of the previous one, which is closed.
     */
    public static synchronized WeightDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            if (instance != null) {
                instance.close();
            }
            instance = new WeightDatabase(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE weight_chart (ymd_str TEXT, ymd_value INTEGER, weight REAL, set_millis INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Never null: without a row for dateStr the record is empty and its ymdStr is null.
     */
    public WeightRecord getRecord(String dateStr) {
        WeightRecord record = new WeightRecord();
        Cursor cursor = database.query("weight_chart", new String[] {"ymd_str", "ymd_value", "weight", "set_millis"},
                "ymd_str = ?", new String[] {dateStr}, null, null, null);
        if (cursor.moveToFirst()) {
            record.ymdStr = cursor.getString(0);
            record.ymdValue = cursor.getLong(1);
            record.weight = cursor.getFloat(2);
            record.setMillis = cursor.getLong(3);
        }
        cursor.close();
        return record;
    }

    public int update(ContentValues values, String dateStr) {
        return database.update("weight_chart", values, "ymd_str = ?", new String[] {dateStr});
    }
}
