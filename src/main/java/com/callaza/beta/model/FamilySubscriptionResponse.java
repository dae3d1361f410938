/*
 * Parses the family_subscriptions array of a JSON object into FamilySubscription objects in array
 * order; a missing array or any bad entry aborts the constructor with an exception.
 */
package com.callaza.beta.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilySubscriptionResponse
{
    private final List<FamilySubscription> familySubscriptions=new ArrayList<>();

    public FamilySubscriptionResponse(JSONObject subscriptionResponseJSON) throws JSONException
    {
        JSONArray subscriptionsArray=subscriptionResponseJSON.getJSONArray("family_subscriptions");
        for(int i=0;i<subscriptionsArray.length();i++)
            this.familySubscriptions.add(new FamilySubscription(subscriptionsArray.getJSONObject(i)));
    }

    /**
     * Returns the internal list itself, so changes made by callers show up here.
     */
    public List<FamilySubscription> getFamilySubscriptions() {
        return familySubscriptions;
    }
}
