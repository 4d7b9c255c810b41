/*
 * Lets the user assign an installed launcher app to a numbered menu slot kept in the startmenu
 * table. On creation it queries launcher activities into apps, shows them in a list, and wires up
 * the spinner, the list and the update button. Picking a slot in the spinner loads that row's
 * label and package name from SQLite into two text views. Tapping an app in the list overwrites
 * those views with that app's values. The update button writes the views back to the selected
 * slot's row through MyOpenHelper. The two text views are the only state these three handlers
 * share.
 */
package com.calrino.verlaunch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 *  LauncherSettingActivity アクティビティ
 *
 *  ・View:
 *       1) R.layout.activity_launcher_setting: 実装レイアウト
 *
 *      ２）アクションバー
 *           toolbar
 *
 *      ３）　パーツID:R.id.toolbar     // 編集中のタイトルバーメニュー
 *              Tool Bar
 *
 *      StartMenuEdit
 *          表示名テキストボックス　R.id.txtLable ： テキストボックス
 *          起動アプリ名テキストボックス R.id.txtName： テキストボックス
 *          ボタン R.id.btnUpdate： ボタン
 *          アプリ、一覧テーブル R.id.apps_list：テーブルビュー
 *
 */


public class LauncherSettingActivity extends AppCompatActivity {

    /**
     * Kept from loadApps so that item clicks can reuse the same manager later.
     */
    private PackageManager manager;
    /**
     * Launcher apps in query order; the adapter wraps this same list and the click listener
     * indexes it by position, so both rely on it matching the rows shown.
     */
    private List<AppDetail> apps;
    /**
     * Assigned in loadListView and dereferenced in addClickListener.
     */
    private ListView list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Shows the toolbar's up arrow; a tap on it reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);  //toolbarホーム表示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //home button

        // ToolBarのパディング
        toolbar.setPadding(0,0,0,0);
        // Removes the toolbar's default start and end content insets so its content begins at the
        // edge.
        toolbar.setContentInsetsAbsolute(0, 0);

        // Order matters: loadApps fills apps before loadListView hands it to the adapter, and
        // loadListView assigns list before addClickListener attaches to it; swapping these calls
        // would dereference a null field.
        loadApps();      // 全アプリロード
        loadListView();  // アプリリスト表示
        addClickListener();


        //===========================================
        // ボタン
        //===========================================
        ImageButton imgUpdate = (ImageButton) findViewById(R.id.btnUpdate);
        // Saves the current contents of the two text views into the slot chosen in the spinner.
        imgUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //----------------------------------------------------------------------
                // 表示名取得
                String sLabel;
                TextView txtLabel = (TextView) findViewById(R.id.txtLable);
                // The label was filled either by the spinner handler from the database or by a tap
                // on a list row.
                sLabel = (String) txtLabel.getText();
                //----------------------------------------------------------------------
                // URL取得
                String sName;
                TextView txtName = (TextView) findViewById(R.id.txtName);
                // Holds a package name, not a URL: the spinner handler loads app_url into this
                // view, and list taps put packageName here.
                sName = (String) txtName.getText();

                //----------------------------------------------------------------------
                // スピナー
                Spinner spinner = (Spinner) findViewById(R.id.spinner);
                spinner.getSelectedItemPosition();
                String item = (String) spinner.getSelectedItem();

                // The slot number is the first two characters of the spinner entry, so every entry
                // must start with two digits; an entry starting with 05 gives 5, while a
                // non-numeric prefix throws NumberFormatException.
                int iMenu_no = Integer.valueOf(item.substring(0, 2));
                String  stmp = item.substring(0,2);

                Log.i("アイテムNO: ", stmp);

                //--------------------------------------------------------------------
                if (sLabel.equals("---")|| sName.equals("---")) {
                    // 表示名またはURLが取れない場合.

                }else{
                    //---------------------
                    // SQLite へ保存
                    //---------------------
                    MyOpenHelper sqLiteOpenHelper = new MyOpenHelper(LauncherSettingActivity.this);
                    // Updates the existing row whose menu_no matches; a slot number with no seeded
                    // row changes nothing. Saving is skipped above when either field still holds
                    // the '---' placeholder that MyOpenHelper seeds for empty slots.
                    sqLiteOpenHelper.execute_sql(iMenu_no, sLabel, sName);

                    //---------------------
                    // Lebelを表示
                    //---------------------
                    String surl = fn_GetAppLable(iMenu_no);
                    // Reads the label back after saving; for slots 1 to 7 and 10, fn_GetAppLable
                    // returns a string resource instead, so the toast shows that name rather than
                    // the label just stored.
                    Toast.makeText(getApplicationContext(), "Updated! OK " + surl, Toast.LENGTH_SHORT).show();
                }
            }
        });


        //===========================================
        // スピナー
        //===========================================
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner);
        // Runs whenever the selected slot changes and refreshes both text views from that slot's
        // stored row.
        spinner1.setOnItemSelectedListener
            (
                new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {


                        String item = parent.getSelectedItem().toString();

                        Log.i("Sppiner! ", item);

                        // Uses the same two-digit prefix rule as the update button; the two
                        // handlers must agree so that the slot shown is the slot saved.
                        int iNum = Integer.valueOf(item.substring(0, 2));

                        //-------------------------------------------------
                        // DBからURLをよみこみ.
                        //-------------------------------------------------
                        String url =  fn_GetAppUrl( iNum );

                        TextView txtName = (TextView) findViewById(R.id.txtName);
                        // Shows the slot's app_url column, which holds a package name or '---' for
                        // an unassigned slot.
                        txtName.setText(url);

                        //-------------------------------------------------
                        // DBからLableをよみこみ.
                        //-------------------------------------------------

                        String label = fn_GetAppLable( iNum );

                        TextView txtLable = (TextView) findViewById(R.id.txtLable);
                        // Overwrites whatever a previous list tap put here, so switching slots
                        // discards unsaved edits.
                        txtLable.setText(label);


                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                        Log.i("Sppiner! ", "No Select");
                    }
                }
            );


    } //onCreate

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate; it behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     *=====================================
     *      アプリリスト　一覧
     *=====================================
     */

     private void loadApps()
    {
        // Collects each activity that declares ACTION_MAIN with CATEGORY_LAUNCHER and makes one
        // AppDetail per activity, so an app with two launcher activities appears twice with the
        // same package name.
        manager = getPackageManager();
        apps = new ArrayList<AppDetail>();

        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
        for(ResolveInfo ri:availableActivities){
            AppDetail app = new AppDetail();
            app.label = ri.loadLabel(manager);
            // Only the package name is kept, not the activity class; this is the value later
            // stored as app_url.
            app.name = ri.activityInfo.packageName;
            app.icon = ri.activityInfo.loadIcon(manager);
            apps.add(app);
        }
    }


    //============================================
    // 起動アプリ List 表示
    //============================================
    private void loadListView() {
        list = (ListView)findViewById(R.id.apps_list);

        ArrayAdapter<AppDetail> adapter = new ArrayAdapter<AppDetail>(this,
                R.layout.list_item,
                apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row view when one is passed in and inflates list_item only
                // otherwise, so scrolling does not build a new view for every row.
                if(convertView == null){
                    convertView = getLayoutInflater().inflate(R.layout.list_item, null);
                }

                ImageView appIcon = (ImageView)convertView.findViewById(R.id.item_app_icon);
                // Reads apps directly by position; this is the same list the adapter was built on.
                appIcon.setImageDrawable(apps.get(position).icon);

                TextView appLabel = (TextView)convertView.findViewById(R.id.item_app_label);
                appLabel.setText(apps.get(position).label);

                TextView appName = (TextView)convertView.findViewById(R.id.item_app_name);
                appName.setText(apps.get(position).name);

                return convertView;
            }
        };

        list.setAdapter(adapter);

    }

    //============================================
    // 起動アプリ　クリックイベント
    //============================================
    private void addClickListener()
    {
        list.setOnItemClickListener
            (
                new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> av, View v, int pos, long id)
                    {
                        manager.getLaunchIntentForPackage(apps.get(pos).name.toString());
                        Log.i("label = "+ apps.get(pos).label.toString(), "Spiner");
                        Log.i("name = "+ apps.get(pos).name.toString(), "Spiner");

                        // A tap only copies the app's label and package name into the edit fields;
                        // nothing is saved until the update button is pressed.
                        TextView txtLabel = (TextView) findViewById(R.id.txtLable);
                        txtLabel.setText((apps.get(pos).label.toString()));

                        TextView txtName = (TextView) findViewById(R.id.txtName);
                        txtName.setText(apps.get(pos).name.toString());
                    }
                }
            );
    }



    //----------------------------------------
    // URL呼び出し
    //----------------------------------------
    private String fn_GetAppUrl(int _menu_no){
        // Reads app_url for one slot. Columns are requested as menu_no, app_name, app_url, so
        // index 2 is app_url; because menu_no is the primary key, at most one row matches.
        String sUrl = "";
        SQLiteOpenHelper sqLiteOpenHelper = new MyOpenHelper(getApplicationContext());
        // 読み込み用、SQLiteDatabaseオブジェクトを取得
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();

        String[] columns = {"menu_no", "app_name", "app_url"};
        String selection = "menu_no = ?";
        String[] selectionArgs = {String.valueOf(_menu_no)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        // Equivalent to SELECT menu_no, app_name, app_url FROM startmenu WHERE menu_no = ?, with
        // the slot number bound as text.
        Cursor cur = db.query("startmenu", columns, selection, selectionArgs, groupBy, having, orderBy);

        if (cur != null) {
            cur.moveToFirst();
            sUrl = cur.getString(2);
            Log.i("URL ", sUrl);
            cur.moveToNext();
        }

        // Each lookup opens its own helper and closes the cursor and database before returning, so
        // the spinner handler's two lookups hold no connection between them.
        cur.close();
        db.close();

        return sUrl;
    }

    //----------------------------------------
    // Lable
    //----------------------------------------
    private String fn_GetAppLable(int _menu_no){
        // Starts from the app_name column (index 1) of the slot's row; for the fixed slots handled
        // below, a string resource then replaces it.
        String sLable = "";
        SQLiteOpenHelper sqLiteOpenHelper = new MyOpenHelper(getApplicationContext());
        // 読み込み用、SQLiteDatabaseオブジェクトを取得
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();

        String[] columns = {"menu_no", "app_name", "app_url"};
        String selection = "menu_no = ?";
        String[] selectionArgs = {String.valueOf(_menu_no)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cur = db.query("startmenu", columns, selection, selectionArgs, groupBy, having, orderBy);

        if (cur != null) {
            cur.moveToFirst();
            sLable = cur.getString(1);
            Log.i("Lable ", sLable);
            cur.moveToNext();
        }

        cur.close();
        db.close();

    //-------------------------------------------
    // 固定メニューは文字列リソースの名前を使う
    //-------------------------------------------
        switch (_menu_no) {
            case 1:
                sLable = getString(R.string.app_01_name);
                break;
            case 2:
                sLable = getString(R.string.app_02_name);
                break;
            case 3:
                sLable = getString(R.string.app_03_name);
                break;
            case 4:
                sLable = getString(R.string.app_04_name);
                break;
            case 5:
                sLable = getString(R.string.app_05_name);
                break;
            case 6:
                sLable = getString(R.string.app_06_name);
                break;
            case 7:
                sLable = getString(R.string.app_07_name);
                break;
            case 10:
                sLable = getString(R.string.app_10_name);
                break;
        }

        return sLable;

    }



}
