/*
 * Keeps a local SQLite database with four tables: languages, a per-movie seen-video count, and two
 * lists of saved notifications, one for videos and one for movies. Callers get one shared helper
 * through getInstance. Each method then opens the writable database, looks up rows by an id
 * column, and either inserts, updates, deletes or maps rows into Language or Section objects. The
 * save methods query first and insert only when no row matches, so each id is stored at most once
 * through them, while the seen count is updated in place or inserted. Any schema version change
 * drops all four tables and rebuilds them empty.
 */
package app.ads;

import app.util.AppUtils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Section;
import app.model.Language;

import java.util.ArrayList;
import java.util.List;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    public static AppDatabaseHelper instance = null;
    /**
     * Reused by addLanguage, addMovie, both save methods, getVideoNotification and both seen-count
     * methods, while the list readers use their own local cursors.
     */
    private Cursor cursor;
    final private String languagesTable = "LANGUAGES";
    private final String languageIdColumn = "languageid";
    private final String languageNameColumn = "languagename";
    /**
     * Every table uses this autoincrement key, so ordering by it descending lists the newest
     * inserted row first.
     */
    private final String idColumn = "ID";
    /**
     * The languageid column has no unique constraint, so addLanguage's lookup before insert is
     * what keeps one row per language id.
     */
    String createLanguagesTableSql = "create table LANGUAGES(" + idColumn + " integer primary key autoincrement," + languageNameColumn + " text ," + languageIdColumn + " text)";

    final private String movieTable = "movie";

    /**
     * The noti_movie table reuses the same column name in a separate table.
     */
    private final String movieIdColumn = "movie_id";
    private final String movieSeenVideoColumn = "movie_seen_video";
    /**
     * The seen count defaults to 0, so a row added by addMovie starts at 0 until
     * updateMovieSeenCount changes it.
     */
    String createMovieTableSql = "CREATE TABLE " + movieTable + " ("
            + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + movieIdColumn + " TEXT,"
            + movieSeenVideoColumn + " INTEGER default 0)";


    private final String notiVideoTable = "noti_video";

    private final String videoIdColumn = "video_id";
    private final String midColumn = "mid";
    private final String imgColumn = "img";
    private final String shareUrlColumn = "shareurl";
    private final String yIdColumn = "y_id";
    private final String descColumn = "desc";
    private final String nameColumn = "name";

    String createNotiVideoTableSql = "CREATE TABLE " + notiVideoTable + " ("
            + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + videoIdColumn + " TEXT,"
            + midColumn + " TEXT,"
            + imgColumn + " TEXT,"
            + shareUrlColumn + " TEXT,"
            + yIdColumn + " TEXT,"
            + descColumn + " TEXT,"
            + nameColumn + " TEXT)";


    private final String notiMovieTable = "noti_movie";

    private final String notiMovieIdColumn = "movie_id";
    private final String movieImgColumn = "movie_img";
    private final String notiMovieDescColumn = "desc";
    private final String notiMovieNameColumn = "name";

    String createNotiMovieTableSql = "CREATE TABLE " + notiMovieTable + " ("
            + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + notiMovieIdColumn + " TEXT,"
            + movieImgColumn + " TEXT,"
            + notiMovieDescColumn + " TEXT,"
            + notiMovieNameColumn + " TEXT)";


    public AppDatabaseHelper(Context context) {
        // The database file is named FIRSTKUT at schema version 2, and raising that number makes
        // onUpgrade wipe every table.
        super(context, "FIRSTKUT", null, 2);
    }

    public static AppDatabaseHelper getInstance(Activity activity) {

        if (instance == null) {
            // The application context is passed in, so the cached helper keeps no reference to the
            // calling activity.
            instance = new AppDatabaseHelper(activity.getApplicationContext());
        }

        return instance;
    }

    /*add operation languages table*/
    public boolean addLanguage(String id, String name) {
        // The id is bound through the placeholder rather than concatenated into the SQL.
        String selectQuery = "SELECT * FROM " + languagesTable + " WHERE " + languageIdColumn + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null) {
            // Returns true when the language id is already present and nothing is written, and
            // false after inserting; for example, calling addLanguage("en","English") twice
            // returns false and then true.
            if (cursor.moveToNext()) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                ContentValues cv = new ContentValues();
                cv.put(languageIdColumn, id);
                cv.put(languageNameColumn, name);
                db.insert(languagesTable, null, cv);
                return false;
            }
        } else {
            // When the cursor is null the database is closed and false is returned without any
            // insert.
            db.close();
            return false;
        }
    }

    public List<Language> getLanguages() {

        // All languages are read in table order; an empty table yields an empty list, never null.
        String selectQuery = "SELECT * FROM " + languagesTable;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Language> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToNext()) {
                do {
                    Language model = new Language();
                    // If the named column were missing, getColumnIndex would give -1 and getString
                    // would fail, so these names must match the CREATE statement.
                    model.setLanguageId(cursor.getString(cursor.getColumnIndex(languageIdColumn)));
                    model.setName(cursor.getString(cursor.getColumnIndex(languageNameColumn)));

                    list.add(model);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return list;

    }

    /*add operation movie table*/
    public void addMovie(String id) {
        String selectQuery = "SELECT * FROM " + movieTable + " WHERE " + movieIdColumn + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        // A new row is inserted only when no row has this movie id, with its seen count left at
        // the column default of 0, and an existing row is not touched.
        if (cursor != null && cursor.getCount() <= 0) {
            ContentValues cv = new ContentValues();
            cv.put(movieIdColumn, id);
            db.insert(movieTable, null, cv);
            AppUtils.logMessage("OpenHelper_", "insert recored == " + id);
        }
        cursor.close();
    }


    /**
     * A repeated video id keeps the first stored row unchanged and only logs "update_video", so
     * changed fields in later calls are not saved.
     */
    public void saveVideoNotification(String id, String name, String img, String shareurl, String y_id, String desc, String mid) {

        String selectQuery = "SELECT * FROM " + notiVideoTable + " WHERE " + videoIdColumn + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null) {
            // A count of 0 means this video id has never been stored.
            if (cursor.getCount() == 0) {
                ContentValues cv = new ContentValues();
                cv.put(nameColumn, name);
                cv.put(videoIdColumn, id);
                cv.put(imgColumn, img);
                cv.put(shareUrlColumn, shareurl);
                cv.put(yIdColumn, y_id);
                cv.put(descColumn, desc);
                cv.put(midColumn, mid);
                db.insert(notiVideoTable, null, cv);
                AppUtils.logMessage("OpenHelper_VIDEO", "insert_video");
            } else {
                AppUtils.logMessage("OpenHelper_VIDEO", "update_video");
            }
            cursor.close();
        }
    }

    /**
     * Movie notifications follow the same insert-once rule keyed on movie_id, with a repeated id
     * only logged.
     */
    public void saveMovieNotification(String id, String name, String img, String desc) {

        String selectQuery = "SELECT * FROM " + notiMovieTable + " WHERE " + notiMovieIdColumn + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                ContentValues cv = new ContentValues();
                cv.put(notiMovieIdColumn, id);
                cv.put(notiMovieNameColumn, name);
                cv.put(movieImgColumn, img);
                cv.put(notiMovieDescColumn, desc);
                db.insert(notiMovieTable, null, cv);
                AppUtils.logMessage("OpenHelper_movie", "insert_movie");
            } else {
                AppUtils.logMessage("OpenHelper_movie", "update_movie");
            }
            cursor.close();
        }
    }

    public void deleteVideoNotification(String id) {
        // Every row with this video id is removed, and an unknown id deletes nothing and raises no
        // error.
        String deleteQuery = "DELETE  FROM " + notiVideoTable + " WHERE " + videoIdColumn + "=?";

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery, new Object[]{String.valueOf(id)});
    }

    public void deleteMovieNotification(String id) {
        String deleteQuery = "DELETE  FROM " + notiMovieTable + " WHERE " + notiMovieIdColumn + "=?";

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery, new Object[]{String.valueOf(id)});
    }


    public List<Section> getVideoNotifications() {
        // The newest notification comes first because rows are sorted by the autoincrement ID in
        // descending order.
        String selectQuery = "SELECT * FROM " + notiVideoTable + " ORDER BY " + idColumn + " DESC ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Section> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToNext()) {
                do {
                    Section model = new Section();
                    // The stored video id is returned as the section id, matching the key used by
                    // getVideoNotification and deleteVideoNotification.
                    model.setSectionId(cursor.getString(cursor.getColumnIndex(videoIdColumn)));
                    model.setName(cursor.getString(cursor.getColumnIndex(nameColumn)));
                    model.setImage(cursor.getString(cursor.getColumnIndex(imgColumn)));
                    // The mid column is read back as the movie id and desc as the section label.
                    // The save and read mappings must stay paired.
                    model.setMovieId(cursor.getString(cursor.getColumnIndex(midColumn)));
                    model.setYoutubeId(cursor.getString(cursor.getColumnIndex(yIdColumn)));
                    model.setSectionLabel(cursor.getString(cursor.getColumnIndex(descColumn)));
                    model.setShareUrl(cursor.getString(cursor.getColumnIndex(shareUrlColumn)));

                    list.add(model);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return list;
    }

    public List<Section> getMovieNotifications() {
        // Like the video list, rows come back newest first, and an empty table gives an empty
        // list.
        String selectQuery = "SELECT * FROM " + notiMovieTable + " ORDER BY " + idColumn + " DESC ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Section> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToNext()) {
                do {
                    Section model = new Section();
                    // Movie notifications store no mid, YouTube id or share URL, so those
                    // fields stay unset on the returned sections.
                    model.setSectionId(cursor.getString(cursor.getColumnIndex(notiMovieIdColumn)));
                    model.setName(cursor.getString(cursor.getColumnIndex(notiMovieNameColumn)));
                    model.setImage(cursor.getString(cursor.getColumnIndex(movieImgColumn)));
                    model.setSectionLabel(cursor.getString(cursor.getColumnIndex(notiMovieDescColumn)));
                    list.add(model);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        return list;
    }

    public Section getVideoNotification(String id) {
        String selectQuery = "SELECT * FROM " + notiVideoTable + " WHERE " + videoIdColumn + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Stays null when no row has this video id, so callers must handle a null result.
        Section model = null;
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        // only the first matching row is read
        if (cursor != null && cursor.moveToNext()) {
            model = new Section();
            model.setSectionId(cursor.getString(cursor.getColumnIndex(videoIdColumn)));
            model.setName(cursor.getString(cursor.getColumnIndex(nameColumn)));
            model.setImage(cursor.getString(cursor.getColumnIndex(imgColumn)));
            model.setMovieId(cursor.getString(cursor.getColumnIndex(midColumn)));
            model.setYoutubeId(cursor.getString(cursor.getColumnIndex(yIdColumn)));
            model.setSectionLabel(cursor.getString(cursor.getColumnIndex(descColumn)));
            model.setShareUrl(cursor.getString(cursor.getColumnIndex(shareUrlColumn)));
        }
        cursor.close();
        return model;
    }

    /*update or insert the seen video count of a movie*/
    public void updateMovieSeenCount(String id, int seenCount) {
        // This works as an upsert: for example, updateMovieSeenCount("m1",3) on a new id inserts
        // ("m1",3), and a later call with 5 rewrites that row to 5.
        String selectQuery = "SELECT * FROM " + movieTable + " WHERE " + movieIdColumn + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor != null && cursor.getCount() > 0) {
            ContentValues cv = new ContentValues();
            cv.put(movieSeenVideoColumn, seenCount);
            // The update applies to every row carrying this movie id, not just the first one
            // found.
            db.update(movieTable, cv, movieIdColumn + "=?", new String[]{String.valueOf(id)});
            AppUtils.logMessage("OpenHelper", "updateMovieData updated record is " + id + " && updated seen video count " + seenCount);
        } else {
            ContentValues cv = new ContentValues();
            cv.put(movieIdColumn, id);
            cv.put(movieSeenVideoColumn, seenCount);
            db.insert(movieTable, null, cv);
            // This path also creates the movie row itself, so addMovie does not need to be called
            // first.
            AppUtils.logMessage("OpenHelper", "new movie inserted " + id + " && inserted seen video count " + seenCount);
        }
        cursor.close();
    }

    public int getMovieSeenCount(String id) {
        // A null or empty id skips the query and falls through to return 0.
        if (id != null && !id.equals("")) {
            String selectQuery = "SELECT " + movieSeenVideoColumn + " FROM " + movieTable + " WHERE " + movieIdColumn + "=?";
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{id});
            // A movie id with no stored row also yields 0, the same value as a freshly added
            // movie.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    int seenCount = cursor.getInt(cursor.getColumnIndex(movieSeenVideoColumn));
                    cursor.close();
                    return seenCount;
                }
            }
            cursor.close();
        }
        return 0;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework calls this only when the database file does not exist yet, creating all
        // four tables in one pass.
        db.execSQL(createLanguagesTableSql);
        db.execSQL(createMovieTableSql);
        db.execSQL(createNotiMovieTableSql);
        db.execSQL(createNotiVideoTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are dropped whatever oldVersion and newVersion are, so stored languages, seen
        // counts and notifications are all discarded before onCreate rebuilds the tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + languagesTable);
        db.execSQL("DROP TABLE IF EXISTS " + movieTable);
        db.execSQL("DROP TABLE IF EXISTS " + notiMovieTable);
        db.execSQL("DROP TABLE IF EXISTS " + notiVideoTable);
        onCreate(db);
    }
}
