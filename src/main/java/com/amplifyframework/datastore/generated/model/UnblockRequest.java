/*
 * Holds one immutable record of a user email, a barrier string, an integer barrier difficulty and
 * a timestamp, described to the DataStore model layer through annotations and QueryField
 * constants. Instances come only from the private constructor, reached through builder(), justId()
 * or copyOfBuilder(). builder() returns a chain of step interfaces that forces the four required
 * values in a fixed order before build() is reachable. copyOfBuilder() seeds a subclass builder
 * with the current values so chosen fields can be replaced in a changed copy.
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

/** This is an auto generated class representing the UnblockRequest type in your schema. */
@ModelConfig(pluralName = "UnblockRequests", type = Model.Type.USER, version = 1, authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE, ModelOperation.READ })
})
public final class UnblockRequest implements Model {
  // Query handles that pair this model's name with each field name, for use in query predicates;
  // the strings must match the field names used in this class.
  public static final QueryField ID = field("UnblockRequest", "id");
  public static final QueryField USER_EMAIL = field("UnblockRequest", "userEmail");
  public static final QueryField BARRIER = field("UnblockRequest", "barrier");
  public static final QueryField BARRIER_DIFFICULTY = field("UnblockRequest", "barrierDifficulty");
  public static final QueryField TIMESTAMP = field("UnblockRequest", "timestamp");
  // Final, so an instance never changes after construction; the required flag is only metadata
  // here, since justId() leaves four of these null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String", isRequired = true) String userEmail;
  private final @ModelField(targetType="String", isRequired = true) String barrier;
  private final @ModelField(targetType="Int", isRequired = true) Integer barrierDifficulty;
  private final @ModelField(targetType="AWSTimestamp", isRequired = true) Temporal.Timestamp timestamp;
  // No code in this class assigns these, so every instance built here carries null for both.
  private @ModelField(targetType="AWSDateTime", isReadOnly = true) Temporal.DateTime createdAt;
  private @ModelField(targetType="AWSDateTime", isReadOnly = true) Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getUserEmail() {
      return userEmail;
  }
  
  public String getBarrier() {
      return barrier;
  }
  
  public Integer getBarrierDifficulty() {
      return barrierDifficulty;
  }
  
  public Temporal.Timestamp getTimestamp() {
      return timestamp;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Stores its arguments without checks; null rejection lives in the builder setters and the copy
  // constructor, while justId() passes nulls on purpose.
  private UnblockRequest(String id, String userEmail, String barrier, Integer barrierDifficulty, Temporal.Timestamp timestamp) {
    this.id = id;
    this.userEmail = userEmail;
    this.barrier = barrier;
    this.barrierDifficulty = barrierDifficulty;
    this.timestamp = timestamp;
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
          UnblockRequest unblockRequest = (UnblockRequest) obj;
          // Compares all seven fields null-safely, createdAt and updatedAt included, so records
          // with the same data but different createdAt or updatedAt values are not equal.
          return ObjectsCompat.equals(getId(), unblockRequest.getId()) &&
                  ObjectsCompat.equals(getUserEmail(), unblockRequest.getUserEmail()) &&
                  ObjectsCompat.equals(getBarrier(), unblockRequest.getBarrier()) &&
                  ObjectsCompat.equals(getBarrierDifficulty(), unblockRequest.getBarrierDifficulty()) &&
                  ObjectsCompat.equals(getTimestamp(), unblockRequest.getTimestamp()) &&
                  ObjectsCompat.equals(getCreatedAt(), unblockRequest.getCreatedAt()) &&
                  ObjectsCompat.equals(getUpdatedAt(), unblockRequest.getUpdatedAt());
      }
  }

  @Override
  public int hashCode() {
      // Hashes the joined string forms of all seven fields, so objects equal under equals() build
      // the same string and get the same hash; a null field adds the text null.
      return new StringBuilder()
          .append(getId())
          .append(getUserEmail())
          .append(getBarrier())
          .append(getBarrierDifficulty())
          .append(getTimestamp())
          .append(getCreatedAt())
          .append(getUpdatedAt())
          .toString()
          .hashCode();
  }

  @Override
  public String toString() {
    // For justId("abc") this gives UnblockRequest {id=abc, userEmail=null, ...}, with
    // String.valueOf turning unset fields into null.
    return new StringBuilder()
      .append("UnblockRequest {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userEmail=" + String.valueOf(getUserEmail()) + ", ")
      .append("barrier=" + String.valueOf(getBarrier()) + ", ")
      .append("barrierDifficulty=" + String.valueOf(getBarrierDifficulty()) + ", ")
      .append("timestamp=" + String.valueOf(getTimestamp()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // The return type exposes only userEmail(), so a chain must go userEmail, barrier,
  // barrierDifficulty, timestamp, then optionally id, then build.
  public static UserEmailStep builder() {
      return new Builder();
  }
  
  /** 
   * Creates an instance with only the ID populated.
   * @param id id
   * @return an instance of this model with only ID populated
   */
  public static UnblockRequest justId(String id) {
    // Bypasses the builder's null checks, so the result has four null required fields and calling
    // copyOfBuilder() on it throws NullPointerException.
    return new UnblockRequest(
      id,
      null,
      null,
      null,
      null
    );
  }
  
  // Each step interface returns the next one, so the compiler rejects a chain that skips or
  // reorders a required field.
  public interface UserEmailStep {
    BarrierStep userEmail(String userEmail);
  }
  

  public interface BarrierStep {
    BarrierDifficultyStep barrier(String barrier);
  }
  

  public interface BarrierDifficultyStep {
    TimestampStep barrierDifficulty(Integer barrierDifficulty);
  }
  

  public interface TimestampStep {
    BuildStep timestamp(Temporal.Timestamp timestamp);
  }
  

  public interface BuildStep {
    UnblockRequest build();
    BuildStep id(String id);
  }
  

  // One mutable object implements every stage and each setter returns this, so a whole chain works
  // on a single instance; reusing a Builder after build() keeps its earlier values.
  public static class Builder implements UserEmailStep, BarrierStep, BarrierDifficultyStep, TimestampStep, BuildStep {
    private String id;
    private String userEmail;
    private String barrier;
    private Integer barrierDifficulty;
    private Temporal.Timestamp timestamp;

    public Builder() {}

    private Builder(String id, String userEmail, String barrier, Integer barrierDifficulty, Temporal.Timestamp timestamp) {
      this.id = id;
      this.userEmail = userEmail;
      this.barrier = barrier;
      this.barrierDifficulty = barrierDifficulty;
      this.timestamp = timestamp;
    }

    @Override
     public UnblockRequest build() {
        // A new random UUID is drawn on each build() call while id is unset, so two builds from
        // the same builder get different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UnblockRequest(
          id,
          userEmail,
          barrier,
          barrierDifficulty,
          timestamp);
    }
    
    @Override
     public BarrierStep userEmail(String userEmail) {
        // Fails fast with NullPointerException so no required field can be stored as null through
        // the builder; the other three setters do the same.
        Objects.requireNonNull(userEmail);
        this.userEmail = userEmail;
        return this;
    }
    
    @Override
     public BarrierDifficultyStep barrier(String barrier) {
        Objects.requireNonNull(barrier);
        this.barrier = barrier;
        return this;
    }
    
    @Override
     public TimestampStep barrierDifficulty(Integer barrierDifficulty) {
        Objects.requireNonNull(barrierDifficulty);
        this.barrierDifficulty = barrierDifficulty;
        return this;
    }
    
    @Override
     public BuildStep timestamp(Temporal.Timestamp timestamp) {
        Objects.requireNonNull(timestamp);
        this.timestamp = timestamp;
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
  

  // Non-static, so it can only be created from an existing instance via copyOfBuilder(); it
  // inherits every stage, so setters may be called in any order or skipped.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userEmail, String barrier, Integer barrierDifficulty, Temporal.Timestamp timestamp) {
      // The null checks run after the superclass copies the values, so a source instance missing
      // any required field makes this constructor throw.
      super(id, userEmail, barrier, barrierDifficulty, timestamp);
      Objects.requireNonNull(userEmail);
      Objects.requireNonNull(barrier);
      Objects.requireNonNull(barrierDifficulty);
      Objects.requireNonNull(timestamp);
    }
    
    /**
     * Narrows the return type so a chain of changes stays typed as CopyOfBuilder; the cast holds
     * because the parent setter returns this.
     */
    @Override
     public CopyOfBuilder userEmail(String userEmail) {
      return (CopyOfBuilder) super.userEmail(userEmail);
    }
    
    @Override
     public CopyOfBuilder barrier(String barrier) {
      return (CopyOfBuilder) super.barrier(barrier);
    }
    
    @Override
     public CopyOfBuilder barrierDifficulty(Integer barrierDifficulty) {
      return (CopyOfBuilder) super.barrierDifficulty(barrierDifficulty);
    }
    
    @Override
     public CopyOfBuilder timestamp(Temporal.Timestamp timestamp) {
      return (CopyOfBuilder) super.timestamp(timestamp);
    }
  }
  

  // Wraps a single id string as this model's identifier type.
  public static class UnblockRequestIdentifier extends ModelIdentifier<UnblockRequest> {
    private static final long serialVersionUID = 1L;
    public UnblockRequestIdentifier(String id) {
      super(id);
    }
  }
  
  // Carries over the id and four fields but not createdAt or updatedAt, so build() keeps the same
  // id unless id() replaces it.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userEmail,
      barrier,
      barrierDifficulty,
      timestamp);
  }
}
