package com.callaza.beta.model;

import serialization.FieldKey;

/**
 * Same fields as User under single-letter keys; the keys must stay stable for stored backups to
 * read back.
 */
public class UserBackupStorage {
    @FieldKey("a")
    private String name;
    @FieldKey("b")
    private String email;
    @FieldKey("c")
    private final String JWTtoken;
    @FieldKey("d")
    private final int userId;
    @FieldKey("e")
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
