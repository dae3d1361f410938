/*
 * Read-only record of one child account built from a JSON object; the constructor throws
 * JSONException if id, first_name or birth_year is missing or cannot be converted to its type.
 */
package com.callaza.beta.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildAccount
{
    private final int birthYear;
    private final String firstName;
    private final long id;

    public ChildAccount(JSONObject childAccountResultJson) throws JSONException
    {
        this.id=childAccountResultJson.getLong("id");
        this.firstName=childAccountResultJson.getString("first_name");
        this.birthYear=childAccountResultJson.getInt("birth_year");
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }
}
