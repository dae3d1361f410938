/*
 * Gson-mapped user record: the SerializedName values fix the JSON keys, token and userId are set
 * only by the constructor, while name, email and the lost-tag flag can change through setters.
 */
package com.callaza.beta.model;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("JWTtoken")
    private final String JWTtoken;
    @SerializedName("userId")
    private final int userId;
    /**
     * Not a constructor argument; false until setLostCallazaTag is called.
     */
    @SerializedName("lostCallazaTag")
    private boolean lostCallazaTag;

    public User(String userName, String userEmail, String JWTtoken, int userId) {
        this.name = userName;
        this.email = userEmail;
        this.JWTtoken = JWTtoken;
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public String getJWTtoken() {
        return JWTtoken;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public boolean hasLostCallazaTag() {
        return lostCallazaTag;
    }

    /**
     * True when any identity field is missing; lostCallazaTag and userId are primitives and never
     * count as missing.
     */
    public boolean hasNullValue() {
        return name == null || email == null || JWTtoken == null;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setLostCallazaTag(boolean lostCallazaTag) {
        this.lostCallazaTag = lostCallazaTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Missing name or email print as placeholders; the token is appended as is, printing null
        // when absent, and userId is left out.
        String userName = name == null
                ? "Unknown name, "
                : name + ", ";
        String userEmail = email == null
                ? "Unknown email, "
                : email + ", ";
        return userName + userEmail + "lost Callaza Tag: " + lostCallazaTag + ", JWT token: " + JWTtoken;
    }


}
