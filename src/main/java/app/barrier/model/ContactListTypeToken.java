package app.barrier.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the ArrayList<Contact> type for Gson.
class ContactListTypeToken extends TypeToken<ArrayList<Contact>> {}
