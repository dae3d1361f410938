package app.barrier.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the ArrayList<AppInfo> type for Gson.
class AppInfoListTypeToken extends TypeToken<ArrayList<AppInfo>> {}
