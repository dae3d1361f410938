/*
 * Converts JSON strings into a boolean array and typed lists, and converts lists back into JSON,
 * using Gson. Each method builds a new Gson, and toAppInfoList and toJson also log what they
 * convert.
 */
package app.barrier.model;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Converters {
    public static boolean[] fromStringToBooleans(String string) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic type, so Gson builds the right element class
        // instead of generic maps.
        Type listType = new BoolArrayTypeToken().getType();
        return (boolean[]) gson.fromJson(string, listType);
    }

    public static ArrayList toContacts(String contactListString) {
        Gson gson = new Gson();
        Type type = new ContactListTypeToken().getType();
        return (ArrayList) gson.fromJson(contactListString, type);
    }

    public static ArrayList toAppInfoList(String cacheString) {
        Gson gson = new Gson();
        Type listType = new AppInfoListTypeToken().getType();
        // Gson returns null for a null input, and the loop below would then throw
        // NullPointerException.
        ArrayList list = (ArrayList) gson.fromJson(cacheString, listType);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each element is logged through AppInfo.toString, which shows its package, unblocked
            // flag and cell.
            AppInfo cacheItem = (AppInfo) it.next();
            StringBuilder message = new StringBuilder("Converted from cache: ");
            message.append(cacheItem);
            Log.d("Converters", message.toString());
        }
        return list;
    }

    public static String toJson(ArrayList arrayList) {
        // The same JSON is logged under two tags before it is returned.
        String json = new Gson().toJson(arrayList);
        StringBuilder message = new StringBuilder("Converted ");
        message.append(arrayList);
        message.append(" to String: ");
        message.append(json);
        Log.d("JSONConverter", message.toString());
        StringBuilder cacheMessage = new StringBuilder("Converted cache arrayList to String: ");
        cacheMessage.append(json.toString());
        Log.d("Converters", cacheMessage.toString());
        return json;
    }

    public static ArrayList toStringList(String listString) {
        Gson gson = new Gson();
        Type listType = new StringListTypeToken().getType();
        return (ArrayList) gson.fromJson(listString, listType);
    }
}
