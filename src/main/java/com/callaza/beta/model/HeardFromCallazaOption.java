package com.callaza.beta.model;

import android.content.Context;

import com.callaza.beta.R;

import java.util.ArrayList;

/**
 * One answer of "where did you hear of Callaza": name is its key at the server (POST /heard-from),
 * optionName the text shown, isSelected its check box.
 */
public class HeardFromCallazaOption {
    public final String name;
    public final String optionName;
    public boolean isSelected;

    public HeardFromCallazaOption(String name, String optionName) {
        this.name = name;
        this.optionName = optionName;
    }

    public static ArrayList<HeardFromCallazaOption> getAllOptions(Context context) {
        ArrayList<HeardFromCallazaOption> options = new ArrayList<>();
        options.add(new HeardFromCallazaOption("friends_or_family", context.getString(R.string.heard_from_friends_or_family)));
        options.add(new HeardFromCallazaOption("instagram", context.getString(R.string.heard_from_instagram)));
        options.add(new HeardFromCallazaOption("tiktok", context.getString(R.string.heard_from_tiktok)));
        options.add(new HeardFromCallazaOption("youtube", context.getString(R.string.heard_from_youtube)));
        options.add(new HeardFromCallazaOption("google_search", context.getString(R.string.heard_from_google_search)));
        options.add(new HeardFromCallazaOption("news_article", context.getString(R.string.heard_from_news_article)));
        options.add(new HeardFromCallazaOption("other", context.getString(R.string.other)));
        return options;
    }
}
