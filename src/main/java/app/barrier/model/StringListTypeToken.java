package app.barrier.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the ArrayList<String> type for Gson.
class StringListTypeToken extends TypeToken<ArrayList<String>> {}
