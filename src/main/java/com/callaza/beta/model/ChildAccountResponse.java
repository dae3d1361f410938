/*
 * Builds ChildAccount objects from the child_accounts array of a JSON object, in array order; a
 * missing array or any unparsable entry makes the constructor throw, so no partial list escapes.
 */
package com.callaza.beta.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildAccountResponse
{
    private final List<ChildAccount> childAccounts=new ArrayList<>();

    public ChildAccountResponse(JSONObject childAccountResultsJson) throws JSONException
    {
        JSONArray childAccountsArray=childAccountResultsJson.getJSONArray("child_accounts");
        for(int i = 0; i< childAccountsArray.length(); i++)
            this.childAccounts.add(new ChildAccount(childAccountsArray.getJSONObject(i)));
    }

    public List<ChildAccount> getChildAccounts() {
        return childAccounts;
    }
}
