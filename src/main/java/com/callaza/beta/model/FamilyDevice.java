/*
 * Holds one device parsed from the nested device object of a JSON response, with getters and a
 * toString that prints the name followed by the id, parentId and childId.
 */
package com.callaza.beta.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDevice
{
    private final long id;
    private final String name;
    private final long parentId;
    private final long childId;

    public FamilyDevice(JSONObject jsonObject) throws JSONException
    {
        // The fields sit one level down under device; if that key is absent the constructor throws
        // JSONException.
        JSONObject familyDeviceJSON= jsonObject.getJSONObject("device");
        this.id=familyDeviceJSON.getLong("id");
        this.name=familyDeviceJSON.getString("name");
        this.parentId=familyDeviceJSON.getInt("parent_user_id");
        this.childId=familyDeviceJSON.getInt("child_id");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    @Override
    public String toString()
    {
        return this.name+" (id="+id+", parentId="+ parentId+", childId="+childId+")";
    }

    public long getChildId() {
        return childId;
    }
}
