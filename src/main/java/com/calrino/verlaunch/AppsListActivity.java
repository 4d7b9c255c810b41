/*
 * Lists the launcher entries of installed apps, each row showing icon, label and package name, and
 * starts the app whose row is tapped. onCreate must call loadApps, loadListView and
 * addClickListener in that order: the adapter reads the apps list, and the click listener needs
 * both the list view and the package manager set by the earlier steps.
 */
package com.calrino.verlaunch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *  AppsListActivity アクティビティ
 *
 *      インストール済みアプリの一覧。タップしたアプリを起動する。
 */
public class AppsListActivity extends AppCompatActivity {

    private PackageManager manager;
    private List<AppDetail> apps;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_list);

        loadApps();      // 全アプリロード
        loadListView();  // アプリリスト表示
        addClickListener();
    }

    private void loadApps() {
        manager = getPackageManager();
        apps = new ArrayList<AppDetail>();

        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        // queryIntentActivities yields one ResolveInfo per matching activity, so a package with
        // two launcher activities gets two rows with the same package name, in the order the
        // package manager returns them.
        for (ResolveInfo ri : manager.queryIntentActivities(i, 0)) {
            AppDetail app = new AppDetail();
            app.label = ri.loadLabel(manager);
            // Only the package name is kept, not the activity class, so a tap can relaunch the app
            // only by package.
            app.name = ri.activityInfo.packageName;
            app.icon = ri.activityInfo.loadIcon(manager);
            apps.add(app);
        }
    }

    private void loadListView() {
        list = (ListView) findViewById(R.id.apps_list);

        ArrayAdapter<AppDetail> adapter = new ArrayAdapter<AppDetail>(this, R.layout.list_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.list_item, null);
                }
                AppDetail app = apps.get(position);
                ((ImageView) convertView.findViewById(R.id.item_app_icon)).setImageDrawable(app.icon);
                ((TextView) convertView.findViewById(R.id.item_app_label)).setText(app.label);
                ((TextView) convertView.findViewById(R.id.item_app_name)).setText(app.name);
                return convertView;
            }
        };

        list.setAdapter(adapter);
    }

    //============================================
    // アプリ起動　クリックイベント
    //============================================
    private void addClickListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // The intent is rebuilt from the package name alone, so the package manager
                // chooses which of the package's launcher activities starts, not necessarily the
                // one behind the tapped row.
                Intent intentApp = manager.getLaunchIntentForPackage(apps.get(pos).name.toString());
                startActivity(intentApp);
            }
        });
    }
}
