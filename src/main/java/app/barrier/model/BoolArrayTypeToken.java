package app.barrier.model;

import com.google.gson.reflect.TypeToken;

// Captures the boolean[] type for Gson.
class BoolArrayTypeToken extends TypeToken<boolean[]> {}
