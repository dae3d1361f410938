/*
 * Immutable value pairing a library name with a version string; both are rejected with
 * NullPointerException when null, and equality, hashing and printing use both fields.
 */
package app.libversion;

import app.work.Registry;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
      if (version != null) {
        this.version = version;
        return;
      }
      throw new NullPointerException("Null version");
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LibraryVersion) {
      LibraryVersion libraryVersion = (LibraryVersion) obj;
      String otherName = libraryVersion.libraryName;
      String ownName = this.libraryName;
      return ownName.equals(otherName) && this.version.equals(libraryVersion.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The name hash is XORed with 1000003 and multiplied by 1000003 with int overflow wrapping,
    // then XORed with the version hash, so pairs equal by equals hash alike.
    return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
  }

  @Override
  public final String toString() {
    return Registry.appendTwoStrings(
        new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="),
        this.version, "}");
  }
}
