/*
 * Holds one immutable record of a user email, a timestamp and an UnblockStatus value, described to
 * the DataStore model layer through annotations and QueryField constants. Instances come only from
 * the private constructor via builder(), justId() or copyOfBuilder(). builder() returns staged
 * interfaces that require userEmail, timestamp and unblockStatus in that order before build(),
 * which supplies a random UUID when no id was set. copyOfBuilder() seeds a subclass builder with
 * the current values for making altered copies.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelIdentifier;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the UnblockResult type in your schema. */
@ModelConfig(pluralName = "UnblockResults", type = Model.Type.USER, version = 1, authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE, ModelOperation.READ })
})
public final class UnblockResult implements Model {
  // Query handles for this model's fields, keyed by the model name and the field names used in
  // this class.
  public static final QueryField ID = field("UnblockResult", "id");
  public static final QueryField USER_EMAIL = field("UnblockResult", "userEmail");
  public static final QueryField TIMESTAMP = field("UnblockResult", "timestamp");
  public static final QueryField UNBLOCK_STATUS = field("UnblockResult", "unblockStatus");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String", isRequired = true) String userEmail;
  private final @ModelField(targetType="AWSTimestamp", isRequired = true) Temporal.Timestamp timestamp;
  // Typed as the UnblockStatus enum, so only its four constants can be stored; like the other
  // required fields it is still null in an instance made by justId().
  private final @ModelField(targetType="UnblockStatus", isRequired = true) UnblockStatus unblockStatus;
  // Never assigned in this class, so instances built here hold null for both.
  private @ModelField(targetType="AWSDateTime", isReadOnly = true) Temporal.DateTime createdAt;
  private @ModelField(targetType="AWSDateTime", isReadOnly = true) Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getUserEmail() {
      return userEmail;
  }
  
  public Temporal.Timestamp getTimestamp() {
      return timestamp;
  }
  
  public UnblockStatus getUnblockStatus() {
      return unblockStatus;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Stores its arguments unchecked; null checks live in the builder setters and the copy
  // constructor.
  private UnblockResult(String id, String userEmail, Temporal.Timestamp timestamp, UnblockStatus unblockStatus) {
    this.id = id;
    this.userEmail = userEmail;
    this.timestamp = timestamp;
    this.unblockStatus = unblockStatus;
  }

  @Deprecated
  @Override
  public String resolveIdentifier() {
    return id;
  }

  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
          return true;
      } else if(obj == null || getClass() != obj.getClass()) {
          return false;
      } else {
          UnblockResult unblockResult = (UnblockResult) obj;
          // Null-safe comparison of all six fields, createdAt and updatedAt included.
          return ObjectsCompat.equals(getId(), unblockResult.getId()) &&
                  ObjectsCompat.equals(getUserEmail(), unblockResult.getUserEmail()) &&
                  ObjectsCompat.equals(getTimestamp(), unblockResult.getTimestamp()) &&
                  ObjectsCompat.equals(getUnblockStatus(), unblockResult.getUnblockStatus()) &&
                  ObjectsCompat.equals(getCreatedAt(), unblockResult.getCreatedAt()) &&
                  ObjectsCompat.equals(getUpdatedAt(), unblockResult.getUpdatedAt());
      }
  }

  @Override
  public int hashCode() {
      // Hashes the joined string forms of all six fields; equal objects produce the same string,
      // and the enum adds its constant name, e.g. success.
      return new StringBuilder()
          .append(getId())
          .append(getUserEmail())
          .append(getTimestamp())
          .append(getUnblockStatus())
          .append(getCreatedAt())
          .append(getUpdatedAt())
          .toString()
          .hashCode();
  }

  @Override
  public String toString() {
    // For justId("abc") this gives UnblockResult {id=abc, userEmail=null, timestamp=null,
    // unblockStatus=null, ...}.
    return new StringBuilder()
      .append("UnblockResult {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userEmail=" + String.valueOf(getUserEmail()) + ", ")
      .append("timestamp=" + String.valueOf(getTimestamp()) + ", ")
      .append("unblockStatus=" + String.valueOf(getUnblockStatus()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // The returned type exposes only userEmail(), starting the fixed order userEmail, timestamp,
  // unblockStatus, then optional id and build.
  public static UserEmailStep builder() {
      return new Builder();
  }
  
  /** 
   * Creates an instance with only the ID populated.
   * @param id id
   * @return an instance of this model with only ID populated
   */
  public static UnblockResult justId(String id) {
    // Bypasses the builder's null checks, leaving three required fields null; copyOfBuilder() on
    // such an instance throws NullPointerException.
    return new UnblockResult(
      id,
      null,
      null,
      null
    );
  }
  
  // Each stage returns the next, so the compiler rejects chains that skip or reorder required
  // fields.
  public interface UserEmailStep {
    TimestampStep userEmail(String userEmail);
  }
  

  public interface TimestampStep {
    UnblockStatusStep timestamp(Temporal.Timestamp timestamp);
  }
  

  public interface UnblockStatusStep {
    BuildStep unblockStatus(UnblockStatus unblockStatus);
  }
  

  public interface BuildStep {
    UnblockResult build();
    BuildStep id(String id);
  }
  

  // A single mutable instance serves every stage, each setter returning this, so values set
  // earlier persist if the builder is reused.
  public static class Builder implements UserEmailStep, TimestampStep, UnblockStatusStep, BuildStep {
    private String id;
    private String userEmail;
    private Temporal.Timestamp timestamp;
    private UnblockStatus unblockStatus;

    public Builder() {}

    private Builder(String id, String userEmail, Temporal.Timestamp timestamp, UnblockStatus unblockStatus) {
      this.id = id;
      this.userEmail = userEmail;
      this.timestamp = timestamp;
      this.unblockStatus = unblockStatus;
    }

    @Override
     public UnblockResult build() {
        // With no id set, each build() call draws a new random UUID, so repeated builds differ in
        // id.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UnblockResult(
          id,
          userEmail,
          timestamp,
          unblockStatus);
    }
    
    @Override
     public TimestampStep userEmail(String userEmail) {
        Objects.requireNonNull(userEmail);
        this.userEmail = userEmail;
        return this;
    }
    
    @Override
     public UnblockStatusStep timestamp(Temporal.Timestamp timestamp) {
        Objects.requireNonNull(timestamp);
        this.timestamp = timestamp;
        return this;
    }
    
    @Override
     public BuildStep unblockStatus(UnblockStatus unblockStatus) {
        // Rejects null like the other required setters, so a builder chain can't store a missing
        // status.
        Objects.requireNonNull(unblockStatus);
        this.unblockStatus = unblockStatus;
        return this;
    }
    
    /** 
     * Sets the ID; when left unset, build() generates a random UUID.
     *     
     * @param id id
     * @return the BuildStep
     */
    @Override
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  // Inner (non-static), so it is created only through an instance's copyOfBuilder(); since it has
  // all stages, its setters may be called in any order or skipped.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userEmail, Temporal.Timestamp timestamp, UnblockStatus unblockStatus) {
      // The checks run after copying, so a source missing a required field makes this constructor
      // throw.
      super(id, userEmail, timestamp, unblockStatus);
      Objects.requireNonNull(userEmail);
      Objects.requireNonNull(timestamp);
      Objects.requireNonNull(unblockStatus);
    }
    
    /**
     * Narrows the return type to keep chains typed as CopyOfBuilder; the cast is valid since the
     * parent setter returns this.
     */
    @Override
     public CopyOfBuilder userEmail(String userEmail) {
      return (CopyOfBuilder) super.userEmail(userEmail);
    }
    
    @Override
     public CopyOfBuilder timestamp(Temporal.Timestamp timestamp) {
      return (CopyOfBuilder) super.timestamp(timestamp);
    }
    
    @Override
     public CopyOfBuilder unblockStatus(UnblockStatus unblockStatus) {
      return (CopyOfBuilder) super.unblockStatus(unblockStatus);
    }
  }
  

  // Wraps one id string as this model's identifier type.
  public static class UnblockResultIdentifier extends ModelIdentifier<UnblockResult> {
    private static final long serialVersionUID = 1L;
    public UnblockResultIdentifier(String id) {
      super(id);
    }
  }
  
  // Carries over the id and three fields but not createdAt or updatedAt, so build() keeps the id
  // unless id() replaces it.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userEmail,
      timestamp,
      unblockStatus);
  }
}
