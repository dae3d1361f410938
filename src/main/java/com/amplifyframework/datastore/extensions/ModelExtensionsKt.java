/*
 * Builds a metadata key by joining a model's name and primary-key string with a pipe, e.g. Post
 * and abc give Post|abc.
 */
package com.amplifyframework.datastore.extensions;

import com.amplifyframework.core.model.Model;

public final class ModelExtensionsKt {
    public static final String getMetadataSQLitePrimaryKey(Model model) {
        return model.getModelName() + '|' + model.getPrimaryKeyString();
    }
}
