/*
 * Reads the bundled SQLite database of stories and essays. openDatabase copies the file from
 * assets into the app's database folder when it is missing, then opens it. Each static query opens
 * its own connection, reads every row of one table into a new list, and closes the cursor and the
 * database. Nothing is cached between calls.
 */
package telbetix.youquge.reader.support;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import telbetix.youquge.reader.App;
import telbetix.youquge.reader.model.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {

    /**
     * Each call opens the database again, copying it from assets first if the file is not there
     * yet, and closes it before returning.
     */
    public static List<DataModel> getStories() {
        SQLiteDatabase db = new DatabaseHelper().openDatabase();
        // Maps each xsmodel row to a DataModel: name to title, image to img, content to content
        // and type to movieType; des is not set for stories.
        Cursor cursor = db.rawQuery("select * from xsmodel", null);
        List<DataModel> dataList = new ArrayList<>();
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                dataModel.title = cursor.getString(cursor.getColumnIndex("name"));
                dataModel.img = cursor.getString(cursor.getColumnIndex("image"));
                dataModel.content = cursor.getString(cursor.getColumnIndex("content"));
                dataModel.movieType = cursor.getString(cursor.getColumnIndex("type"));
                dataList.add(dataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataList;
    }

    public static List<String> getStoryNames() {
        SQLiteDatabase db = new DatabaseHelper().openDatabase();
        // Grouping by name gives one row per distinct name; the story value for each comes from
        // one row of that group, picked by SQLite.
        Cursor cursor = db.rawQuery("select story from xsmodel group by name", null);
        List<String> dataList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                dataList.add(cursor.getString(cursor.getColumnIndex("story")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataList;
    }

    public static List<String> getNames() {
        SQLiteDatabase db = new DatabaseHelper().openDatabase();
        // One entry per distinct name; GuessUtils draws wrong answers from this pool.
        Cursor cursor = db.rawQuery("select name from xsmodel group by name", null);
        List<String> dataList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                dataList.add(cursor.getString(cursor.getColumnIndex("name")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataList;
    }

    public static List<String> getTypes() {
        SQLiteDatabase db = new DatabaseHelper().openDatabase();
        // Also grouped by name, so a type appears once for each name that has it and can repeat.
        // For example, two names sharing one type give that type twice.
        Cursor cursor = db.rawQuery("select type from xsmodel group by name", null);
        List<String> dataList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                dataList.add(cursor.getString(cursor.getColumnIndex("type")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataList;
    }

    public static List<DataModel> getEssays() {
        SQLiteDatabase db = new DatabaseHelper().openDatabase();
        // Essays come from the sanwenmodel table, with title, image, content and miaoshu mapped to
        // title, img, content and des.
        Cursor cursor = db.rawQuery("select * from sanwenmodel", null);
        List<DataModel> dataList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel dataModel = new DataModel();
                dataModel.title = cursor.getString(cursor.getColumnIndex("title"));
                dataModel.img = cursor.getString(cursor.getColumnIndex("image"));
                dataModel.content = cursor.getString(cursor.getColumnIndex("content"));
                dataModel.des = cursor.getString(cursor.getColumnIndex("miaoshu"));
                dataList.add(dataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataList;
    }

    /**
     * Shared by every query here and by App.onCreate, which calls it once at startup.
     */
    @SuppressLint("SdCardPath")
    public SQLiteDatabase openDatabase() {
        // The path is the app's database folder, where LitePal opens the same file, so
        // App.onCreate must already have set the instance.
        String DATABASE_PATH = App.getInstance().getDatabasePath("maome.db").getParent();
        // The copy keeps the asset's file name, so the bundled asset must be named maome.db.
        String DATABASE_FILENAME = "maome.db";
        String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
        File dir = new File(DATABASE_PATH);
        if (!new File(databaseFilename).exists()) {
            // 首次使用时从 assets 复制数据库
            dir.mkdir();
            try (InputStream inputStream = App.getInstance().getAssets().open(DATABASE_FILENAME);
                 FileOutputStream fileOutputStream = new FileOutputStream(databaseFilename)) {
                int len = -1;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // If the copy fails, the partial file is removed so the next call copies again,
                // and the caller gets null instead of a database.
                new File(databaseFilename).delete();
                return null;
            }

            // Recurses once: the file now exists, so the second call takes the open branch.
            return openDatabase();
        } else {
            // Opens the existing copy read-write; the caller must close it.
            return SQLiteDatabase.openOrCreateDatabase(new File(databaseFilename), null);
        }
    }
}
