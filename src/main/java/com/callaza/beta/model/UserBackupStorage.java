package com.callaza.beta.model;

import com.google.gson.annotations.SerializedName;

/**
 * Same fields as User under single-letter keys; the keys must stay stable for stored backups to
 * read back.
 */
public class UserBackupStorage {
    @SerializedName("a")
    private String name;
    @SerializedName("b")
    private String email;
    @SerializedName("c")
    private final String JWTtoken;
    @SerializedName("d")
    private final int userId;
    @SerializedName("e")
    private boolean lostCallazaTag;

        public UserBackupStorage(String userName, String userEmail, String JWTtoken, int userId) {
        this.name = userName;
        this.email = userEmail;
        this.JWTtoken = JWTtoken;
        this.userId = userId;
    }

    /**
     * Email is lowercased on restore, so a null email throws; lostCallazaTag is not carried over
     * and starts false.
     */
    public User getUser() {
        return new User(name, email.toLowerCase(), JWTtoken, userId);
    }

    public int getUserId() {
        return userId;
    }
}
