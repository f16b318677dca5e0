/*
 * Installs a bundled SQLite file from the raw resources into the app's databases directory, and
 * runs every query against that file. copyDataBase must run first, because it sets the static
 * DB_DIR_Root path that openDatabase and each query method use. It recopies the file whenever the
 * file is absent or the version stored in SharedPreferences differs from DataBaseVersion. Each
 * query method opens its own connection, reads Node or favorite rows into string maps with keys
 * such as title, info and url, and closes the connection before returning.
 */
package com.melmeto.mathhandbook.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.melmeto.mathhandbook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper {

    /**
     * / data/data/包名/databases 保存在内部存储空间下，外人无法访问,但是在root权限下可以访问
     */
    @SuppressLint("SdCardPath")
    public static String DB_DIR_Root = "";
    // 数据库版本
    private final int DataBaseVersion = 3;

    public DBHelper() {

    }

    /**
     * 将资源文件中的数据库文件复制到系统，在系统中产生一个新的文件存储数据
     */
    public void copyDataBase(Context context) {
        String pkName = context.getPackageName();
        DB_DIR_Root = "/data/data/" + pkName + "/databases/handbook.db";
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("database_version", Context.MODE_PRIVATE);
        // The default 0 never equals 3, so a first launch always copies.
        int DataBaseIndex = sharedPreferences.getInt("index", 0);// 获取数据库版本
        boolean dbExists = new File(DB_DIR_Root).exists();
        // Example: the file exists and the stored index is 2, so 2 != 3 and the file is recopied;
        // FileOutputStream truncates it, so favorite rows held in the old file are replaced by the
        // bundled contents.
        if (!dbExists || DataBaseIndex != DataBaseVersion) {
            InputStream ins = null;
            FileOutputStream fos = null;
            try {
                ins = context.getResources().openRawResource(
                        R.raw.handbook);
                File file = new File("/data/data/" + pkName + "/databases");
                // mkdir creates only the last directory, and its result is ignored, so an existing
                // directory is fine.
                file.mkdir();
                fos = new FileOutputStream(DB_DIR_Root);
                byte[] buffer = new byte[1024];
                int count;
                // read returns -1 at end of stream, which ends the loop.
                while ((count = ins.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                ins.close();

            } catch (Exception e) {
                Toast.makeText(context, "添加数据库失败！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                // A failed copy records no version, so the next start copies again.
                return;
            } finally {
                // These streams may already be closed, or may never have been opened; the empty
                // catches absorb either error.
                try {
                    fos.close();
                } catch (Exception e2) {
                }
                try {
                    ins.close();
                } catch (Exception e2) {
                }
            }
        }
        // 同步数据库版本记录
        if (DataBaseIndex != DataBaseVersion) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("index", DataBaseVersion);
            editor.commit();
        }
    }

    /**
     * Method openDatabase:
     * <p/>
     * 打开SQLite数据库
     *
     * @return
     */
    public SQLiteDatabase openDatabase() {
        // Opens a fresh connection on each call; the caller must close it.
        return SQLiteDatabase.openOrCreateDatabase(DB_DIR_Root, null);
    }

    /**
     * Method getDocData:
     * <p/>
     * 取得数据集合
     *
     * @param id
     * @return ArrayList<HashMap<String, String>>
     */
    public ArrayList<HashMap<String, String>> getDocData(int id) {
        ArrayList<HashMap<String, String>> ary = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> h;
        Cursor c = null;
        SQLiteDatabase db = openDatabase();
        // Content is exposed under the key "url". No rows gives an empty list; any exception gives
        // null.
        String sql = "select * from Node where TypeId = " + id;
        try {
            // 执行SQL语句
            c = db.rawQuery(sql, new String[]{});
            while (c.moveToNext()) {
                h = new HashMap<String, String>();
                h.put("id", c.getString(c.getColumnIndex("Id")));
                h.put("title", c.getString(c.getColumnIndex("Title")));
                h.put("info", c.getString(c.getColumnIndex("Info")));
                h.put("url", c.getString(c.getColumnIndex("Content")));
                ary.add(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // c is still null if rawQuery threw; the catch swallows that, and the connection is
            // closed either way.
            try {
                c.close();
            } catch (Exception e2) {
            }
            db.close();
        }
        return ary;
    }

    /**
     * Method findByPageNo:
     * <p/>
     * 根据页数获取页面基础内容
     *
     * @param ID
     * @return HashMap<String, String>
     */
    public HashMap<String, String> findByPageNo(int ID) {
        HashMap<String, String> h = null;
        Cursor c = null;
        SQLiteDatabase db = openDatabase();
        String sql = "select * from Node where Id = " + ID;
        try {
            // 执行SQL语句
            c = db.rawQuery(sql, new String[]{});
            // Each row replaces h, so only the last matching row is kept; no match returns null.
            while (c.moveToNext()) {
                h = new HashMap<String, String>();
                h.put("title", c.getString(c.getColumnIndex("Title")));
                h.put("info", c.getString(c.getColumnIndex("Info")));
                h.put("url", c.getString(c.getColumnIndex("Content")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                c.close();
            } catch (Exception e2) {
            }
            db.close();
        }
        return h;
    }

    /**
     * Method insertFavorite:
     * <p/>
     * 在favorite表中插入一条收藏记录
     *
     * @param favoritId
     */
    public void insertFavorite(int favoritId) {
        SQLiteDatabase db = openDatabase();
        // One statement in a transaction; the id is bound to the ? placeholder as a string.
        db.beginTransaction();
        StringBuffer sql = new StringBuffer();
        sql.append("insert into favorite");
        sql.append("(favoritePage)");
        sql.append(" values(?);");
        db.execSQL(sql.toString(), new String[]{favoritId + ""});// 执行SQL语句
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Method findAllFavorite:
     * <p/>
     * 默认取得所有该用户の收藏夾
     *
     * @return ArrayList<HashMap<String, String>>
     */
    public ArrayList<HashMap<String, String>> findAllFavorite() {
        ArrayList<HashMap<String, String>> ary = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> h;
        Cursor c = null;
        SQLiteDatabase db = openDatabase();
        // LEFT JOIN keeps favorites with no matching Node, whose Info, Title and Content come back
        // as null values in the map.
        String sql = "select * from favorite as a LEFT JOIN Node as b on a.favoritePage = b.Id  ";
        try {
            // 执行SQL语句
            c = db.rawQuery(sql, new String[]{});
            while (c.moveToNext()) {
                h = new HashMap<String, String>();
                h.put("favoritePage", c.getString(c.getColumnIndex("favoritePage")));
                h.put("info", c.getString(c.getColumnIndex("Info")));
                h.put("title", c.getString(c.getColumnIndex("Title")));
                h.put("url", c.getString(c.getColumnIndex("Content")));
                ary.add(h);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                c.close();
            } catch (Exception e2) {
            }
            db.close();
        }
        return ary;
    }

    /**
     * Method findByFavorite:
     * <p/>
     * 根据页数获取页面基础内容
     *
     * @param favoritePageNo
     * @return HashMap<String,String>
     */
    public HashMap<String, String> findByFavorite(int favoritePageNo) {
        HashMap<String, String> h = null;
        Cursor c = null;
        SQLiteDatabase db = openDatabase();
        // Same query and result shape as findByPageNo.
        String sql = "select * from Node where Id = " + favoritePageNo;
        try {
            // 执行SQL语句
            c = db.rawQuery(sql, new String[]{});
            while (c.moveToNext()) {
                h = new HashMap<String, String>();
                h.put("title", c.getString(c.getColumnIndex("Title")));
                h.put("info", c.getString(c.getColumnIndex("Info")));
                h.put("url", c.getString(c.getColumnIndex("Content")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                c.close();
            } catch (Exception e2) {
            }
            db.close();
        }
        return h;
    }

    /**
     * Method deleteFavorite:
     * <p/>
     * 删除收藏夹中一收藏数据
     *
     * @param favoritePage void
     */
    public void deleteFavorite(int favoritePage) {
        SQLiteDatabase delDB = openDatabase();
        // 删除操作
        String sql_delete = "delete  from favorite where favoritePage="
                + favoritePage + ";";
        // Removes every favorite row for that page, including duplicates that insertFavorite may
        // have added.
        delDB.execSQL(sql_delete);
        delDB.close();

    }

}
