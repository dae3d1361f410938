/*
 * Defines the four values an UnblockResult's unblockStatus field can hold.
 */
package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the UnblockStatus enum type in your schema. */
public enum UnblockStatus {
  inProgress,
  cancelled,
  success,
  error
}
