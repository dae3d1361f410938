package tasks;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;

import app.core.ApiClient;
import app.data.AppDataStore;
import app.gate.DateUtils;
import formats.DateFormat;

/**
 * Usage data sent to the server after an unlock, for users who share it: kind 3 the time of use
 * (POST /usage {now}), kind 4 the list of installed apps (POST /app-usage/all {all_apps}).
 */
public final class DataSyncTask implements Runnable {
    public final Context context;
    public final int kind;

    public DataSyncTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ApiClient.request(1, "https://api.service.example/api/v1/usage", new String[]{"now"},
                        new Object[]{DateUtils.format(DateFormat.DDMMYYYYHHMM, DateUtils.now())}, context, "UsageServer");
                return;
            default:
                AppDataStore store = AppDataStore.getInstance();
                ArrayList<String> packageNames;
                synchronized (store) {
                    packageNames = new ArrayList<>(store.appInfos.keySet());
                }
                ApiClient.request(1, "https://api.example/api/v1/app-usage/all", new String[]{"all_apps"},
                        new Object[]{new JSONArray(packageNames).toString()}, context, "AppUsageServer");
                return;
        }
    }
}
