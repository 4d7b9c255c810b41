/*
 * Runs a home screen with a slide-in start menu, a row of twelve app buttons assigned by the user,
 * an agenda for today and tomorrow, and a battery meter. onCreate builds the views and listeners
 * once. onResume does the recurring work: it registers the battery receiver that onPause removes,
 * reloads each button icon from the "startmenu" table and rebuilds the agenda from calendar
 * instances held in eventList. Whether the start menu is showing is tracked by boMenuOpen, which
 * startMenu, appIntentStart and several menu cases keep in step with whether listMenu is attached
 * to framelayout. Each app slot is a menu_no row; fn_GetAppUrl reads its package name from
 * app_url, and appIntentStart launches it.
 */
package com.calrino.verlaunch;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener, but its onClick below reacts only to the framelayout id, and
 * then only by logging.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    //定数：TAGにかます文字列（クラス名がセオリー）
    private static final String TAG = MainActivity.class.getSimpleName();

    //カレンダー読み込み権限用のリクエストコード
    private final int REQUEST_PERMISSION1 = 1;
    /**
     * Request code used only by checkPermissionAll. onRequestPermissionsResult has no case for it,
     * so its result falls to the default branch and on to the superclass.
     */
    private final int REQUEST_PERMISSION9 = 9;

    /**
     * Scale and level of the battery, taken from the latest ACTION_BATTERY_CHANGED intent in
     * myReceiver. Each stays 0 until the first broadcast, and becomes 0 if that extra is missing.
     */
    private int scale;
    private int level;

    /**
     * Assigned in appIntentStart just before it builds a launch intent.
     */
    private PackageManager manager;
    // 予定の一覧 ("yyyyMMdd HH:mm|タイトル")
    private ArrayList<String> eventList = new ArrayList<String>();

    int iEventCount =0;
    /**
     * Pixel size of the default display, read once in onCreate. The width sizes the battery meter
     * and is compared with the launch row to get iHscrVPadding.
     */
    int iScreen_width;  // スクリーンの幅
    int iScreen_height;  // スクリーンの高さ

    /**
     * Start menu built in code rather than in the layout XML; it appears only while it is a child
     * of framelayout.
     */
    ListView listMenu;
    /**
     * True exactly while listMenu is a child of framelayout. Adding a view that already has a
     * parent throws, so every add or remove of listMenu must update this flag along with it.
     */
    boolean boMenuOpen;
    FrameLayout framelayout;

    /**
     * Pixel size of the decoded button_a bitmap. setHorizontalIcon forces each resolved app icon
     * button to this size, so icons of different native sizes line up in the row.
     */
    int iIconWidth;
    int iIconHeight;
    /**
     * How much wider layout_launch is than the screen, set once after the first layout; it stays 0
     * when the row fits.
     */
    int iHscrVPadding;

    /**
     * The Application object cast to Globals. Its boCalendarPermission decides whether
     * calendarList queries the calendar at all.
     */
    Globals globals;
    static ArrayAdapter<String> adapter;
    LinearLayout layout_top;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById in this method depends on this layout being set first.
        setContentView(R.layout.activity_main);

        // 各アクティビティのグローバル変数
        globals = (Globals)this.getApplication();

        // ツールバー(ActionBarとして設定)
        Toolbar toolbar = (Toolbar)findViewById( R.id.toolbar );


        if (toolbar != null) {

            //Toolbarをアプリケーションバーに設定
            setSupportActionBar(toolbar);


        }
        // The toolbar doubles as the start button: it gets the menu wood background here, and the
        // click listener below toggles the menu.
        toolbar.setBackgroundResource(R.mipmap.start_menu_wood);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
//                  アイコンの左右間隔除去。
        toolbar.setPadding(0,0,0,0);
        // With zero content insets and zero padding, the icon and title start at the very edge of
        // the toolbar.
        toolbar.setContentInsetsAbsolute(0 ,0);

        Log.i("■デバッグ","onCreate");


        // On Android 6.0 and later the check may start an asynchronous request, so the flag can
        // still be false when onCreate ends. calendarList reads nothing until it becomes true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            checkPermission1();
        }else {
            //Marshmallow 未満は、インストール時に権限確認済みなのですぐtrue
            globals.boCalendarPermission =true;
        }
        //ディスプレイのサイズを取得
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        iScreen_width = outMetrics.widthPixels;
        iScreen_height = outMetrics.heightPixels;


        // A tap anywhere on the toolbar toggles the start menu, the same as menu rows 0 and 12.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "StartMenuBtn");

                startMenu();

                }
            });


        //   本日日付を表示
        Calendar c = Calendar.getInstance(Locale.getDefault());
        // This constructor uses the default locale, so EEE gives the weekday abbreviation in the
        // device language.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd(EEE)");
        String formattedDate = df.format(c.getTime());
        TextView textViewToday = (TextView)findViewById(R.id.textViewToday);
        textViewToday.setText(formattedDate);



        ////////////////////////////////////////////////////////////////////////////
        //  1.         ListViewでリストアップ
        ////////////////////////////////////////////////////////////////////////////

        boMenuOpen = false;

        // activity_mainレイアウトXMLのtop LinearLayout
        layout_top = (LinearLayout) findViewById(R.id.layout_top);

        framelayout = (FrameLayout) findViewById(R.id.framelayout);


        // ArrayAdapterを併用するためにDataModelに保持する

        List<ListItem> list = new ArrayList<ListItem>();

        // menuName and menuImg are parallel: index i of each describes list row i. Both hold 13
        // entries, and the loop bound, the position 12 checks in getView and the switch in
        // onItemClick all depend on that order and count. A new entry has to be added in all of
        // those places.
        ArrayList<String> menuName = new ArrayList<String>();
        int[] menuImg = new int[13];

        menuName.add(getString(R.string.btn_home));
        menuImg[0] = R.mipmap.droidhome;
        menuName.add(getString(R.string.btn_calendar));
        menuImg[1] = R.mipmap.calendar;
        menuName.add(getString(R.string.btn_clock));
        menuImg[2] = R.mipmap.clock;

        menuName.add(getString(R.string.btn_browser));
        menuImg[3] = R.mipmap.internetexp;
        menuName.add(getString(R.string.btn_mail));
        menuImg[4] = R.mipmap.gmail_256;
        menuName.add(getString(R.string.btn_camera));
        menuImg[5] = R.mipmap.camera;
        menuName.add(getString(R.string.btn_video));
        menuImg[6] = R.mipmap.picturess;
        menuName.add(getString(R.string.btn_file_exp));
        menuImg[7] = R.mipmap.fileeplorer;
        menuName.add(getString(R.string.btn_phone));
        menuImg[8] = R.mipmap.ic_phone_black;
        menuName.add(getString(R.string.btn_contact));
        menuImg[9] = R.mipmap.launcher;
        menuName.add(getString(R.string.btn_calculator));
        menuImg[10] = R.mipmap.calculator;
        menuName.add(getString(R.string.btn_setting));
        menuImg[11] = R.mipmap.setting;

        menuName.add(getString(R.string.btn_close_menu));
        menuImg[12] = R.mipmap.close_icon;



        // Runs for indexes 0 through 12 inclusive, so it reads exactly the 13 entries filled
        // above.
        for (int i = 0; i <= 12; i++) {
            ListItem item = new ListItem();
            item.setText(menuName.get(i));
            item.setImageId(menuImg[i]);
            list.add(item);
        }

        // The subclass only swaps the row background after the base class has built the row. Each
        // branch sets a background, so a view reused for another position never keeps an old one.
        // Position 12, the close row, gets the end image; other odd positions get wood1 and even
        // positions get wood2. For example, position 3 gives wood1, position 4 gives wood2 and
        // position 12 gives the end image.
        ImageArrayAdapter adapter = new ImageArrayAdapter(this,
                R.layout.list_view_image_item, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                //  縞々色変更 start

                if (position == 12 ){           //menu close
                    view.setBackgroundResource(R.mipmap.start_menu_wood_end);

                }else if ( (position % 2) == 1 ) {
                    view.setBackgroundResource(R.mipmap.start_menu_wood1);

                } else {
                    view.setBackgroundResource(R.mipmap.start_menu_wood2);
                }
                //  縞々色変更 end

                return view;
            }

        };


            // Built here and attached to framelayout only while open. WRAP_CONTENT width keeps it
            // as narrow as its widest row; MATCH_PARENT height fills the frame.
            listMenu = new ListView(this);
// set up adapter
        listMenu.setAdapter(adapter);
        // No divider, so the striped row backgrounds meet without a gap.
        listMenu.setDividerHeight(0);


        listMenu.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));


// set up click listener
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("スタートメニュー " + Integer.toString(position), "Item Click!");
                // The grey press color is replaced by start_menu_back at the end of this handler.
                view.setBackgroundColor(Color.rgb(119,136,153));
                String url;
                switch (position){
                    case 0:
                        Log.i("クリック! ", "StartMenuBtn");
                        startMenu();
                        break;
                    case 1:  //カレンダー
                        url = fn_GetAppUrl(1);
                        appIntentStart(url);

                        // Calendar also removes the menu itself, so it closes even when
                        // appIntentStart found nothing to start.
                        framelayout.removeView(listMenu);
                        boMenuOpen = false;

                        break;
                    case 2:     //時計
                        url = fn_GetAppUrl(2);
                        appIntentStart(url);
                        break;
                    case 3:  //ブラウザ
                        url = fn_GetAppUrl(3);
                        appIntentStart(url);
                        break;
                    case 4: // メール
                        url = fn_GetAppUrl(4);
                        appIntentStart(url);
                        break;
                    case 5: // カメラ
                        url = fn_GetAppUrl(5);
                        appIntentStart(url);

                        break;
                    case 6: // ビデオ
                        url = fn_GetAppUrl(6);
                        appIntentStart(url);


                        break;
                    case 7: // ファイルエクスプローラ
                        url = fn_GetAppUrl(7);
                        appIntentStart(url);

                        break;
                    case 8:  //　電話
                        // ACTION_DIAL opens the dialer with no number filled in and does not place
                        // a call.
                        Intent intentApp = new Intent(Intent.ACTION_DIAL);
                        startActivity(intentApp);

                        framelayout.removeView(listMenu);
                        boMenuOpen = false;
                        break;
                    case 9:  //　連絡先

                        // Opens a picker over the contacts list; startMenu then toggles the open
                        // menu closed.
                        Intent intentContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivity(intentContact);
                        startMenu();

                        break;
                    case 10: // 計算機
                        url = fn_GetAppUrl(10);
                        appIntentStart(url);

                        break;
                    case 11: // 設定
                        Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
                        // Opens the system settings screen; the menu is closed right here rather
                        // than on return.
                        startActivityForResult(intent1, 0);

                        framelayout.removeView(listMenu);
                        boMenuOpen = false;

                        break;
                    case 12: // メニュー閉じる
                        startMenu();
                        break;



                }

                view.setBackgroundResource(R.mipmap.start_menu_back);
            }
        });
        // Selection callbacks come from focus changes, such as key navigation, not from taps, and
        // here they only log.
        listMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            /**
             * 選択された時のコールバック
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // 選択されたアイテムを取得します
                ListItem item = (ListItem) parent.getItemAtPosition(position);

                Log.i("ListView", "selected");

            }

            /**
             * 選択されなかった時のコールバック
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                Log.i("ListView", "Nothing");
            }
        });


        //  登録アプリボタンをＯＮ
        ImageButton imgBtn20 = (ImageButton) findViewById(R.id.imgBtn20);
        // Slots 20 to 31 all follow this pattern, each with its own menu_no. For a slot with no
        // stored row, fn_GetAppUrl inserts one and returns an empty string. That string differs
        // from "---", so the waiting image is set. appIntentStart("") finds no package and returns
        // false, and setHorizontalIcon swaps in the default image at once.
        imgBtn20.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                Log.i("クリック! ", "imgBtn20");
                String urlapp;

                urlapp = fn_GetAppUrl(20);
                // The waiting image shows only for an assigned slot. onResume puts the app icon
                // back through setHorizontalIcon, or this click does when the app cannot start.
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

                 }
                });
        // Same flow as imgBtn20, for menu_no 21.
        ImageButton imgBtn21 = (ImageButton) findViewById(R.id.imgBtn21);
        imgBtn21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn21");
                String urlapp;

                urlapp = fn_GetAppUrl(21);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn22 = (ImageButton) findViewById(R.id.imgBtn22);
        imgBtn22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn22");
                String urlapp;

                urlapp = fn_GetAppUrl(22);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn23 = (ImageButton) findViewById(R.id.imgBtn23);
        imgBtn23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn23");
                String urlapp;

                urlapp = fn_GetAppUrl(23);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn24 = (ImageButton) findViewById(R.id.imgBtn24);
        imgBtn24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn24");
                String urlapp;

                urlapp = fn_GetAppUrl(24);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn25 = (ImageButton) findViewById(R.id.imgBtn25);
        imgBtn25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn25");
                String urlapp;

                urlapp = fn_GetAppUrl(25);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn26 = (ImageButton) findViewById(R.id.imgBtn26);
        imgBtn26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn26");
                String urlapp;

                urlapp = fn_GetAppUrl(26);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn27 = (ImageButton) findViewById(R.id.imgBtn27);
        imgBtn27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn27");
                String urlapp;

                urlapp = fn_GetAppUrl(27);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn28 = (ImageButton) findViewById(R.id.imgBtn28);
        imgBtn28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn28");
                String urlapp;

                urlapp = fn_GetAppUrl(28);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn29 = (ImageButton) findViewById(R.id.imgBtn29);
        imgBtn29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn29");
                String urlapp;

                urlapp = fn_GetAppUrl(29);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        ImageButton imgBtn30 = (ImageButton) findViewById(R.id.imgBtn30);
        imgBtn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn30");
                String urlapp;

                urlapp = fn_GetAppUrl(30);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });
        // Last of the twelve slots, menu_no 31.
        ImageButton imgBtn31 = (ImageButton) findViewById(R.id.imgBtn31);
        imgBtn31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "imgBtn31");
                String urlapp;

                urlapp = fn_GetAppUrl(31);
                if (!(urlapp.equals("---"))){
                    v.setBackgroundResource(R.mipmap.waiting);
                }

                if (!appIntentStart(urlapp)){
                    setHorizontalIcon((ImageButton) v, urlapp);
                }

            }
        });

        // Opens LauncherSettingActivity. Coming back runs onResume, which reloads all twelve
        // button icons from the table.
        ImageButton imgBtnBottomRight = (ImageButton)findViewById(R.id.imgBtnBottomRight);
        imgBtnBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("クリック! ", "下段右");

                // 設定画面へ遷移
                Intent intentApp = new Intent(MainActivity.this, LauncherSettingActivity.class);
                startActivity(intentApp);
            }
        });
        // Opens AppsListActivity; as with the settings button, onResume refreshes the icons on
        // return.
        ImageButton imgBtnBottomLeft = (ImageButton)findViewById(R.id.imgBtnBottomLeft);
        imgBtnBottomLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("クリック! ", "下段左");

                    //  登録アプリへ遷移
                    Intent intentApp = new Intent(MainActivity.this, AppsListActivity.class);
                    startActivity(intentApp);

                }
        });


        //  横スクロールのアイコンサイズの基準
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.button_a);
        iIconWidth = b.getWidth();
        iIconHeight = b.getHeight();


        // The measured width exists only after layout, so a one-shot global layout listener reads
        // it. The listener removes itself first so it runs once, and the branch exists because the
        // removal method was renamed in API 16. Example: a measured width of 1500 on a 1080-pixel
        // screen gives iHscrVPadding 420.
        ViewTreeObserver vto = findViewById(R.id.layout_launch).getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout layout_launch = (LinearLayout) findViewById(R.id.layout_launch);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    layout_launch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    layout_launch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                 }

                //  幅を取得
                int width = layout_launch.getMeasuredWidth();
                Log.i("LinearLayoutの幅 ", String.valueOf(width));

                if (width > iScreen_width) {  // Liner＞Horizonに収まる場合以外
                    iHscrVPadding = width - iScreen_width;
                }
            }
        });



        //==========================================================
        //     サブメニューレイアウト 水平スクロールビュー
        //==========================================================
        HorizontalScrollView hrScrollView=(HorizontalScrollView) findViewById(R.id.horizontalScrollView);

        // Only logs the scroll offset and the row width less the overflow. Returning false leaves
        // the touch to the scroll view, so scrolling works as normal.
        hrScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("★水平スクロールビュー X-Pos ", String.valueOf(v.getScrollX()));
                    LinearLayout layout_launch = (LinearLayout) findViewById(R.id.layout_launch);

                Log.i("★水平スクロールビュー Width()", String.valueOf(layout_launch.getWidth() - iHscrVPadding));

                return false;
            }
        });



        // 最前面レイアウトへタッチリスナーを設定
        framelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i("FrameLayout", "TouchDown");
                }
                Log.i("FrameLayout", "Touch");

                return false;
            }
        });
        }
    /**
     * Asks for calendar read access only when it is not granted, always through an explaining
     * dialog first, and with request code 9. Nothing on this path sets boCalendarPermission.
     */
    public void checkPermissionAll(){
        //権限取得状態を確認
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
              new AlertDialog.Builder(this)
                      .setTitle(R.string.lbl_permission_title_all)
                      .setMessage(R.string.lbl_permission_msg_all)
                      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                          @Override
                         public void onClick(DialogInterface dialog, int which) {
                              ActivityCompat.requestPermissions(
                                      MainActivity.this,
                                      new String[]{Manifest.permission.READ_CALENDAR},
                                      REQUEST_PERMISSION9);
                          }
                      })
                      .create()
                      .show();
        }
    }

    /**
     * Calendar permission entry point on Android 6.0 and later. If the permission is already
     * granted, the flag is set at once; otherwise the request path runs, and
     * onRequestPermissionsResult sets the flag later if the user agrees.
     */
    public void checkPermission1(){
        //権限取得状態を確認
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            Log.i("Debug", "カレンダー許可済み" );
            globals.boCalendarPermission = true;
        } else {
            requestCalendarPermission1();
          }
        }

    /**
     * shouldShowRequestPermissionRationale is true after an earlier refusal where the user did not
     * choose to stop being asked; then a dialog explains the need before the system prompt. On a
     * first request it is false, so the system prompt shows directly. Both paths use request code
     * 1.
     */
    private void requestCalendarPermission1() {
        Log.i("1:権限のリクエスト","カレンダー読み取り");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)) {
            Log.i("2:リクエスト権限","カレンダー読み取り");
            new AlertDialog.Builder(this)
                    .setTitle(R.string.lbl_permission_title1)
                    .setMessage(R.string.lbl_permission_msg1)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(
                                    MainActivity.this,
                                    new String[]{Manifest.permission.READ_CALENDAR},
                                    REQUEST_PERMISSION1);
                        }
                    })
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CALENDAR},
                    REQUEST_PERMISSION1);
        }
    }

    /**
     * 権限変更 callback.
     *
     * @param requestCode  Request Code.
     * @param permissions  Permissions.
     * @param grantResults GrantResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request can return an empty grantResults, so the length check comes
        // before index 0 is read. Anything other than a single grant counts as a refusal.
        switch (requestCode) {
            case REQUEST_PERMISSION1: {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i("パーミッション結果", "カレンダー読み取り:許可されました。");
                    globals.boCalendarPermission = true;
                } else {
                    // 権限が許可されない場合
                    Log.d(TAG, "onRequestPermissionsResult:DENYED");
                 // After a refusal, a true result means the system will still show the prompt
                 // later, so the user gets an info dialog. False means they chose not to be asked
                 // again, and only a log line follows.
                 if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)) {
                        Log.d(TAG, "[show error]");
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.msg_permission_error)
                                .setMessage(R.string.msg_permission_retry)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).create().show();
                    } else {
                        Log.i("パーミッション結果", "継続的に不許可:カレンダー読み取り");
                        }
                    }
                }
                // Returns instead of breaking, so code 1 never reaches the superclass call.
                return;
            default: {
                Log.i("パーミッション結果", "その他");
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // 設定画面
    private void openSettings() {
        // アプリの詳細設定画面へ遷移
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds the URI package:<this app's package name>, which tells the app details screen
        // which app to show.
        Uri uri = android.net.Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);

    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.framelayout:
                Log.d("デバッグ-framelayout", "Clicked!");
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i("デバッグ","onWindowFocusChanged");

    }



    @Override
    protected void onResume() {
        super.onResume();
        Log.i("■デバッグ","onResume");

// バッテリ情報取得 フィルタ作成
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // レシーバを登録
        registerReceiver(myReceiver, filter);
        String urlapp;

        // Slots menu_no 20 to 31 are reloaded on every resume, so the icons always match what the
        // table holds now.
        ImageButton imgBtn20 = (ImageButton)findViewById(R.id.imgBtn20);
        urlapp = fn_GetAppUrl(20);
        setHorizontalIcon(imgBtn20, urlapp);
        ImageButton imgBtn21 = (ImageButton)findViewById(R.id.imgBtn21);
        urlapp = fn_GetAppUrl(21);
        setHorizontalIcon(imgBtn21, urlapp);
        ImageButton imgBtn22 = (ImageButton)findViewById(R.id.imgBtn22);
        urlapp = fn_GetAppUrl(22);
        setHorizontalIcon(imgBtn22, urlapp);
        ImageButton imgBtn23 = (ImageButton)findViewById(R.id.imgBtn23);
        urlapp = fn_GetAppUrl(23);
        setHorizontalIcon(imgBtn23, urlapp);
        ImageButton imgBtn24 = (ImageButton)findViewById(R.id.imgBtn24);
        urlapp = fn_GetAppUrl(24);
        setHorizontalIcon(imgBtn24, urlapp);
        ImageButton imgBtn25 = (ImageButton)findViewById(R.id.imgBtn25);
        urlapp = fn_GetAppUrl(25);
        setHorizontalIcon(imgBtn25, urlapp);
        ImageButton imgBtn26 = (ImageButton)findViewById(R.id.imgBtn26);
        urlapp = fn_GetAppUrl(26);
        setHorizontalIcon(imgBtn26, urlapp);
        ImageButton imgBtn27 = (ImageButton)findViewById(R.id.imgBtn27);
        urlapp = fn_GetAppUrl(27);
        setHorizontalIcon(imgBtn27, urlapp);
        ImageButton imgBtn28 = (ImageButton)findViewById(R.id.imgBtn28);
        urlapp = fn_GetAppUrl(28);
        setHorizontalIcon(imgBtn28, urlapp);
        ImageButton imgBtn29 = (ImageButton)findViewById(R.id.imgBtn29);
        urlapp = fn_GetAppUrl(29);
        setHorizontalIcon(imgBtn29, urlapp);
        ImageButton imgBtn30 = (ImageButton)findViewById(R.id.imgBtn30);
        urlapp = fn_GetAppUrl(30);
        setHorizontalIcon(imgBtn30, urlapp);
        ImageButton imgBtn31 = (ImageButton)findViewById(R.id.imgBtn31);
        urlapp = fn_GetAppUrl(31);
        setHorizontalIcon(imgBtn31, urlapp);

        // Runs after the icons, so the agenda is read again each time the screen comes back.
        dispCalendar();


    }

    /**
     * getApplicationIcon throws NameNotFoundException for any name with no installed package, and
     * the catch then shows imgbtn_icon. Only a resolved icon resizes the button to iIconWidth by
     * iIconHeight; the default image keeps the current size. The cast needs the button to sit
     * directly inside a LinearLayout.
     */
    private void setHorizontalIcon(ImageButton imgBtn, String url){
        try {
            Drawable d = getPackageManager().getApplicationIcon(url);

            if (!(url.equals("---"))) {
                imgBtn.setBackgroundDrawable(d);

                // サイズ変更
                LinearLayout.LayoutParams imgbtn_param = (LinearLayout.LayoutParams) imgBtn.getLayoutParams();
                imgbtn_param.width = iIconWidth;
                imgbtn_param.height = iIconHeight;
                imgBtn.setLayoutParams(imgbtn_param);

            }
        } catch (PackageManager.NameNotFoundException e) {
            imgBtn.setBackgroundResource(R.drawable.imgbtn_icon);
        }

    }

    /**
     * Rebuilds the agenda from scratch. calendarList refreshes eventList, then all children of
     * layout_in_scroll are removed, so repeated resumes never stack old rows. Rows are added in
     * this order: a today header; the sorted events, with one tomorrow header before the first
     * event dated after today; then two dot rows as bottom spacing.
     */
    private void dispCalendar(){
        //　カレンダー取り出し
        Log.i("予定リストの作成","dispCalendar()");
        calendarList();

        //         レイアウトXMLからスクロール対象LinearLayoutを取得
        LinearLayout layoutScroll = (LinearLayout)findViewById(R.id.layout_in_scroll);
        layoutScroll.removeAllViews(); //親レイアウト内に設定されたすべてのビューを削除

        //         today表示
        LinearLayout lyToday = new LinearLayout(this);
        lyToday.setOrientation(LinearLayout.HORIZONTAL);  //横配列にする
        layoutScroll.addView(lyToday);
        TextView txToday  = new TextView(MainActivity.this);
        txToday.setText("today");
        txToday.setTextColor(Color.WHITE);
        txToday.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        txToday.setGravity(android.view.Gravity.CENTER);
        txToday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        lyToday.setBackgroundResource(R.mipmap.start_menu_wood); //背景指定
        lyToday.setGravity(android.view.Gravity.CENTER);
        lyToday.addView(txToday);



        // Today's date in the same yyyyMMdd form as the first eight characters of each entry, so
        // the two compare as plain strings.
        Calendar c = Calendar.getInstance(Locale.getDefault());
        SimpleDateFormat df2 = new SimpleDateFormat("yyyyMMdd");
        String sYMD1 = df2.format(c.getTime());

        // iEventCount comes from calendarList just above, so every index here is within eventList.
        for (int i = 0; i < iEventCount; i++) {
            String sData = eventList.get(i);

//             日付(YYYYMMDD部分取り出し比較）
            String sYMD2 = sData.substring(0, 8);

//             日付が変わったら見出しを入れる
            if (!sYMD2.equals(sYMD1)){
                //         tomorrow表示
                LinearLayout layout5 = new LinearLayout(this);
                layout5.setOrientation(LinearLayout.HORIZONTAL);  //横配列にする
                layoutScroll.addView(layout5);
                // getLayoutParams is non-null here only because the view was added to layoutScroll
                // first. addView gives it LinearLayout params, which are margin params, so the
                // cast holds.
                ViewGroup.MarginLayoutParams mlp5
                        = (ViewGroup.MarginLayoutParams) layout5.getLayoutParams();
                mlp5.setMargins(mlp5.leftMargin, mlp5.topMargin,
                        mlp5.rightMargin, mlp5.bottomMargin);  // LayoutParamsを上書き
                layout5.setLayoutParams(mlp5);

                TextView textTitle = new TextView(MainActivity.this);
                textTitle.setText("tomorrow");
                textTitle.setTextColor(Color.WHITE);
                textTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                textTitle.setGravity(android.view.Gravity.CENTER);
                textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

                layout5.setBackgroundResource(R.mipmap.start_menu_wood0); //背景指定
                layout5.setGravity(android.view.Gravity.CENTER);
                layout5.addView(textTitle);
                ViewGroup.MarginLayoutParams mlp
                        = (ViewGroup.MarginLayoutParams) layout5.getLayoutParams();
                // A 3-pixel top margin separates the header from the row above; setMargins takes
                // pixels, not dp.
                mlp.setMargins(mlp.leftMargin, 3, mlp.rightMargin, mlp.bottomMargin);  // 上に余白変更
                layout5.setLayoutParams(mlp);   // LayoutParamsを上書き
                sYMD1 = sYMD2;
            }

            //        LinearLayoutを作成する
            LinearLayout layout2 = new LinearLayout(this);
            layout2.setOrientation(LinearLayout.HORIZONTAL);  //横配列にする
            layoutScroll.addView(layout2);      //親layoutに送る
            ViewGroup.MarginLayoutParams mlp1
                    = (ViewGroup.MarginLayoutParams) layout2.getLayoutParams();
            mlp1.setMargins(mlp1.leftMargin, mlp1.topMargin,
                    mlp1.rightMargin, mlp1.bottomMargin);  // LayoutParamsを上書き
            layout2.setLayoutParams(mlp1);


//        時刻 (HH:mm)
            TextView textView2 = new TextView(this);
            textView2.setTextColor(Color.WHITE);   // 文字色変更
            textView2.setBackgroundColor(Color.BLACK);   // 背景色変更
            textView2.setGravity(android.view.Gravity.CENTER);
            textView2.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            // Characters 9 to 13 hold the HH:mm time; all-day events always show 00:00 here.
            textView2.setText(sData.substring(9, 14));
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            layout2.addView(textView2);       // LinearLayoutに追加

            ViewGroup.MarginLayoutParams mlp2
                    = (ViewGroup.MarginLayoutParams) textView2.getLayoutParams();
            // 3-pixel side margins around the time box; the bottom margin is copied from the row's
            // params.
            mlp2.setMargins(3, mlp2.topMargin, 3, mlp1.bottomMargin);  // LayoutParamsを上書き
            textView2.setLayoutParams(mlp2);
            textView2.setPadding(5,1,6,1);


//             予定のタイトル
            TextView textView3 = new TextView(MainActivity.this);
            // Everything after the bar is the title, so a title that contains a bar stays whole.
            textView3.setText(sData.substring(15, sData.length()));
            textView3.setTextColor(Color.WHITE);   // 文字色変更
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            layout2.addView(textView3);

            ViewGroup.MarginLayoutParams mlp3
                    = (ViewGroup.MarginLayoutParams) textView3.getLayoutParams();
            mlp3.setMargins(3, mlp2.topMargin, 3, mlp1.bottomMargin);  // LayoutParamsを上書き
            textView3.setLayoutParams(mlp3);
            textView3.setPadding(3,1,1,1);

        }


        // Two rows, each holding a single dot at 16 sp, leave space below the last event.
        for (int ii = 0; ii < 2; ii++) {
//             ＜空白行を足す＞
            LinearLayout layout3 = new LinearLayout(this);
            layout3.setOrientation(LinearLayout.HORIZONTAL);  //横配列にする
            layoutScroll.addView(layout3);      //親layoutに送る
            //          TextView
            TextView textView4 = new TextView(this);
            textView4.setText(".");
            textView4.setTextSize(16);              // 空白を出すためにドットを出力
            layout3.addView(textView4);       // LinearLayoutに追加
        }
    }

    // ------------------------------------------------------------------
    //              MENU part
    // ------------------------------------------------------------------
    private void startMenu(){
        // Added as the last child, the menu is drawn over the frame's other content. boMenuOpen
        // records the current state, so successive calls alternate between open and closed.
        if( boMenuOpen == false ){
            framelayout.addView(listMenu);
            boMenuOpen = true;
        }else{
            framelayout.removeView(listMenu);
            boMenuOpen = false;
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Handles quit, the app details screen and the policy screen; any other id goes to the
     * superclass so the default handling still applies.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ans;
        int id = item.getItemId();

        // finish() closes this home screen activity itself.
        if( id == R.id.action_quit ){
            finish();
            ans = true;
        }else if( id == R.id.action_app_setting ){
            openSettings();
            ans = true;
        }else if( id == R.id.action_policy ){
            Intent dbIntent = new Intent(this, PolicyActivity.class);
            startActivity(dbIntent);
            ans = true;
        }else{
            ans = super.onOptionsItemSelected(item);
        }
        return ans;
    }

    // android アプリ 起動
    boolean appInstalledOrNot(Context context, String uri) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        // getPackageInfo throws NameNotFoundException when no package has that name. That is the
        // only signal used: reaching the next line means the package is installed.
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true; // インストールしている
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;// インストールしていない
        }
        return app_installed;
    }
      /**
       * Returns true only when the package is installed and startActivity returns without
       * throwing. For an installed package the menu closes whether the start worked or not; for a
       * missing one nothing changes and false comes back. The slot buttons use that false to
       * restore their icon.
       */
      boolean appIntentStart(String uri){
        //パッケージ名をIntentで指定してアプリ起動
        boolean boRet;

        boRet = false;

            // アプリが実際にデバイスにインストールされているか確認
            if (appInstalledOrNot(this, uri)) {

              manager = getPackageManager();
              Intent intentApp = manager.getLaunchIntentForPackage(uri);

              // Any exception thrown by startActivity is caught and becomes false, so callers
              // never see it.
              try {
                startActivity(intentApp);
                  boRet = true;
              } catch (Exception e) {
                Log.i("アプリ無し! ", "Program Files");
                  boRet = false;
              }

                framelayout.removeView(listMenu);
               boMenuOpen = false;
            }
            return boRet;
     }

    /**
     * Looks up the startmenu row whose menu_no equals _menu_no and returns its app_url, the third
     * projected column. With no row, it inserts one through insert_sql named user_ plus the number
     * (menu_no 25 gives user_25) and returns an empty string. So the first call for a slot yields
     * "", and later calls read whatever app_url that row holds. With several matching rows, the
     * first one the cursor returns wins.
     */
    private String fn_GetAppUrl(int _menu_no){
        //アプリURL取得
        //        Connect to DB
        String url = "";
        SQLiteOpenHelper sqLiteOpenHelper;

        sqLiteOpenHelper = new MyOpenHelper(getApplicationContext());
        SQLiteDatabase  db = sqLiteOpenHelper.getReadableDatabase();

        String[] columns = {"menu_no", "app_name", "app_url"} ;
        String   selection = "menu_no = ?" ;                              // conditional expressions
        // menu_no is bound as a query argument rather than pasted into the SQL text.
        String[] selectionArgs = { String.valueOf(_menu_no) } ;
        String   groupBy = null;
        String   having = null;
        String   orderBy = null;
        Cursor cur = db.query("startmenu", columns, selection, selectionArgs, groupBy, having, orderBy);

        if (cur.moveToNext()) {     // next row
            // Index 2 is app_url because of the order in columns, not the table's column order.
            url = cur.getString(2);
            Log.i("URL ", url);
        } else {
            MyOpenHelper sqLiteOpenHelper1;

            sqLiteOpenHelper1 = new MyOpenHelper(this);
            sqLiteOpenHelper1.insert_sql(_menu_no,"user_" + String.valueOf(_menu_no));  // 初期化した行を追加

        }
        // Cursor and database are closed on every call, so each lookup opens a fresh helper and
        // connection.
        cur.close();
//           DBクローズ
        db.close();
        return url;
      }


    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with registerReceiver in onResume, so the receiver is live only between resume and
        // pause.
        unregisterReceiver(myReceiver);
    }

    /**
     * Fills eventList with one yyyyMMdd HH:mm|title string for each calendar instance that starts
     * between today 00:00 and tomorrow 23:59, then sorts it. Without boCalendarPermission it does
     * nothing, leaving eventList and iEventCount as they were, which before any query means an
     * empty list and 0.
     */
    public void calendarList(){
        //        1.　読出年月日設定
        //        2,　データ読出し
        //        3,　Array Listに登録

        if(globals.boCalendarPermission) {
            GregorianCalendar gc = new GregorianCalendar();
            int yearat = gc.get(Calendar.YEAR);		// 現在年を取得
            int monthat = gc.get(Calendar.MONTH);	// 現在月を取得（注意：0 が 1月）
            int dayat = gc.get(Calendar.DAY_OF_MONTH);	// 現在日を取得

            int yearEnd;
            int monthEnd;
            int dayEnd;

            // 開始日時
            Calendar beginTime =  Calendar.getInstance();
            // Today 00:00:00.000, so an event that starts exactly at midnight is kept.
            beginTime.set(yearat,monthat,dayat,0,0);
            beginTime.set(Calendar.SECOND, 0);
            beginTime.set(Calendar.MILLISECOND, 0);

            // 終了日時は翌日の23:59
            gc.add(Calendar.DAY_OF_MONTH, 1);
            //+1日された情報からYear,Month,日付とる
            yearEnd = gc.get(Calendar.YEAR);
            monthEnd= gc.get(Calendar.MONTH);
            dayEnd= gc.get(Calendar.DAY_OF_MONTH);


            // gc.add carried over month and year, so these fields already name tomorrow, even when
            // today is the last day of a month.
            Calendar endTime =  Calendar.getInstance();
            endTime.set(yearEnd, monthEnd, dayEnd, 23, 59);


            ContentResolver contentResolver = this.getContentResolver();

            String[] projection = new String[]{
                    CalendarContract.Instances._ID,
                    CalendarContract.Instances.TITLE,
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END,
                    CalendarContract.Instances.ALL_DAY
            };
            // The Instances table lists each occurrence of a repeating event separately and
            // returns those that overlap the range. That is why events that began before today can
            // appear here and are filtered out below.
            Cursor cursor = CalendarContract.Instances.query(contentResolver, projection, beginTime.getTimeInMillis(), endTime.getTimeInMillis());

            // iEventCount is the number of entries added and is the loop bound in dispCalendar. It
            // must stay equal to eventList.size().
            iEventCount = 0;
            eventList.clear();


            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String title = cursor.getString(1);
                    long startMillis = cursor.getLong(2);

                    long endMillis = cursor.getLong(3);
                    // ALL_DAY is 1 for all-day events; getString gives it in text form.
                    String allDay = cursor.getString(4);
                    java.text.SimpleDateFormat formatYMD;


                    // 終日予定は時刻を00:00で表示
                    if (allDay.equals("1")) {
                        // The 00:00 in this pattern is literal text, because digits are not
                        // pattern letters, so all-day events show that time whatever start time is
                        // stored.
                        formatYMD = new SimpleDateFormat("yyyyMMdd 00:00", java.util.Locale.getDefault());
                    } else {
                        formatYMD = new SimpleDateFormat("yyyyMMdd HH:mm", java.util.Locale.getDefault());
                    }

                    // 今日より前に始まった予定は除く
                    if (startMillis >= beginTime.getTimeInMillis()) {

                        // Formats in the default time zone, so the date prefix is the local
                        // calendar day of the start time.
                        String ymd = formatYMD.format(startMillis);
                        eventList.add(ymd + "|" + title);//追加
                        Log.i("予定の配列 ", ymd + "|" + title);

                        iEventCount++;
                    }
                } // while (cursor.moveToNext())
            } // if (cursor.getCount() > 0)
            // The list is sorted as strings. The fixed-width yyyyMMdd HH:mm prefix makes string
            // order match date and time order; all-day entries at 00:00 come first in their day,
            // and equal times are ordered by title.
            cursor.close();

//年月日昇順、そのあと時、分順でソート。
            Collections.sort(eventList);

        }   // if(boCalendarPermission)
    }



    /**
     * showDialog(2) reaches case 2 of onCreateDialog, which finishes the activity and returns no
     * dialog, so Back closes the screen without asking.
     */
    @Override
    public void onBackPressed() {
        showDialog(2);      // 終了ダイアログは出さずに終了
    }

    /**
     * Case 1 builds a non-cancelable OK/CANCEL question whose OK finishes the activity. Case 2
     * finishes at once and returns null, and any other id also returns null.
     */
    @Override
    final protected Dialog onCreateDialog(int id) {
        android.app.AlertDialog.Builder  builder;
        android.app.AlertDialog alert;
        Dialog dialog = null;

        // ダイアログを作成する。
        switch(id){
            case 1:
                builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("Would you like to close?")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Log.i("ダイアログ", "OK");
                                MainActivity.this.finish();
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Log.i("ダイアログ", "NO");
                            }
                        });
                alert = builder.create();
                dialog = alert;
                break;
            case 2:
                this.finish();
                break;
        }
        return dialog;
    }


    /**
     * Runs on the main thread for each battery broadcast while registered. The meter area is set
     * to 70% of the screen width, and the image inside it to the share of charge used, with level
     * read directly as a percentage of 100.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("■デバッグ","onReceive");

            // Only this action updates scale and level; the views below are redrawn on every call
            // from the latest values.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                scale = intent.getIntExtra (BatteryManager.EXTRA_SCALE, 0);
                level = intent.getIntExtra (BatteryManager.EXTRA_LEVEL, 0);

            }

            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_batt);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams ((int)(iScreen_width * 0.7), LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params1);

            // Example: a 1080-pixel screen gives iScaleWidth 756, and level 40 gives (100 - 40) ×
            // 0.01 × 756 = 453.6, truncated to 453 pixels of image width.
            int iScaleWidth = (int)(iScreen_width * 0.7);   //バッテリーメーターの幅
            int iScaleLevel = (int)( (100 - level)*0.01 * iScaleWidth);  //バッテリーメーター残の幅

            Log.i("バッテリーメーターの幅 ", String.valueOf(iScaleWidth));
            Log.i("バッテリー残の幅 ",  String.valueOf(iScaleLevel));

            //          ImageView
            ImageView imageViewBatt = (ImageView)findViewById(R.id.imgViewBatt);
            LinearLayout.LayoutParams  params2 =new  LinearLayout.LayoutParams(iScaleLevel,LinearLayout.LayoutParams.MATCH_PARENT);
                 // ↑高さを親要素である「LinearLayout」に合わせて指定
            imageViewBatt.setLayoutParams(params2);

            TextView textBat = (TextView) findViewById(R.id.textViewBatt );
            // Shows level as it is, with a percent sign; level 40 reads 40%.
            textBat.setText(Integer.toString(level) + "%");

        }
    };

}
