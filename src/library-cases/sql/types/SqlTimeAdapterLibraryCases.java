package sql.types;

// Moved verbatim from src/main/java/sql/types/SqlTimeAdapter.java: Gson's merged TypeAdapterFactory
// (app.serialization.AdapterFactory, not in the first commit) that registers this adapter; not compiled.

import app.serialization.AdapterFactory;

    public static final AdapterFactory FACTORY = new AdapterFactory(4);
