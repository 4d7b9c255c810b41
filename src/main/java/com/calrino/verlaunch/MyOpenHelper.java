/*
 * Owns the verLaunchDB SQLite database and its single startmenu table, which maps a slot number to
 * a display label (app_name) and a package name (app_url). The table is created and seeded when a
 * database is opened and the file does not exist yet; later opens only read or update the seeded
 * rows. Callers construct a fresh helper for each operation and use execute_sql to change a slot
 * or insert_sql to add one.
 */
package com.calrino.verlaunch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *  Open Hellper
 *      SQLiteデータベースのヘルパークラス
 *
 *   startmenu table
 */
public class MyOpenHelper extends SQLiteOpenHelper {
    // データベース名
    private static final String DBNAME = "verLaunchDB";
    // バージョン情報
    private static final int VERSION = 1;

    // アプリ情報
    String app_name ="";
    String app_url ="";

    // MyOpenHelperコンストラクタ
    public MyOpenHelper(Context context) {
        // SQLiteOpenHelper compares VERSION with the stored version when getReadableDatabase or
        // getWritableDatabase first opens the file; raising it calls onUpgrade, which is empty and
        // leaves the table and rows as they are.
        super(context, DBNAME, null, VERSION);
    }

    // テーブル作成処理(テーブルが無い場合)
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table文
        String sql = "create table IF NOT EXISTS startmenu("
                +   "menu_no integer primary key not null, "                   // スタートメニュー.
                +   "app_name text not null, "
                +   "app_url text not null );" ;

        // menu_no is the primary key, so each slot has at most one row, and seeding the same
        // number twice would make execSQL throw.
        db.execSQL(sql);

        //----------------------------
        // 新規.
        //----------------------------
        set_initial_data1(db);
        // Together the two seeding steps create slots 0 to 11 and 20 to 31; numbers 12 to 19 get
        // no row, so updates to them affect nothing.
        set_initial_data2(db);
    }

    // データベースバージョンアップ処理
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //------------------------
    // Home 編集アプリ
    //------------------------
    private void set_initial_data1(SQLiteDatabase db) {

        // '---' marks a slot with no app; the settings screen refuses to save while either field
        // holds it.
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(0,'Home','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(1,'Calendar','com.google.android.calendar');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(2,'Clock','com.google.android.deskclock');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(3,'Web Browser','com.android.chrome');");

        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(4,'Messaging','com.google.android.gm');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(5,'Camera','com.sec.android.app.camera');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(6,'Picture & Videos','com.sec.android.gallery3d');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(7,'File Explorer','com.sec.android.app.myfiles');");

        // These two fixed slots start with no package name, like the user slots.
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(8,'Phone','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(9,'Contacts','---');");

        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(10,'Calculator','com.sec.android.app.popupcalculator');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(11,'Settings','com.android.settings');");

    }
    // 初期データ配置（ユーザー枠）
    private void set_initial_data2(SQLiteDatabase db) {

        // 空いている枠
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(20,'user01','---');");

        // User slots 20 to 31 all start unassigned with the placeholder package name.
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(21,'user02','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(22,'user03','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(23,'user04','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(24,'user05','---');");

        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(25,'user06','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(26,'user07','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(27,'user08','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(28,'user09','---');");

        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(29,'user10','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(30,'user11','---');");
        db.execSQL("insert into startmenu(menu_no, app_name, app_url) values(31,'user12','---');");


    }



	/*
     * 入力値の更新処理
	 */
    public boolean execute_sql(int _id, String _name, String _url) {
        SQLiteDatabase db = this.getWritableDatabase();

        String sql ="UPDATE startmenu SET app_name = ?,app_url = ? WHERE menu_no = ?;";
        // Values are bound as parameters, so labels containing quotes need no escaping;
        // String.valueOf turns a null argument into the text null, which satisfies the not null
        // columns. Updating a number with no row changes nothing and still returns true.
        db.execSQL(sql, new Object[]{String.valueOf(_name), String.valueOf(_url), _id});

        return true;
    }

    /*
     * 入力値の挿入処理
    */
    public boolean insert_sql(int _id, String _name) {
        SQLiteDatabase db = this.getWritableDatabase();

        String sql ="INSERT INTO startmenu(menu_no, app_name, app_url) VALUES (?,?,'---');";
        // Adds a slot with the '---' placeholder as its package name; an existing menu_no violates
        // the primary key, and execSQL then throws SQLException.
        db.execSQL(sql, new Object[]{_id, String.valueOf(_name)});

        return true;
    }

}
