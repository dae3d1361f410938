/*
 * Component factory that reports one property of the running app or device as the version of a
 * fixed library name. create takes the Context from the container, picks the property by the
 * extractor's kind and wraps the string in a LibraryVersion, with an empty string whenever the
 * value is unavailable.
 */
package app.libversion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.google.firebase.FirebaseCommonRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

import versions.ContextVersionExtractor;

public final class LibraryVersionRegistrar implements ComponentFactory {
  public final VersionExtractor info;
  public final String libraryName;

  public LibraryVersionRegistrar(String libraryName, ContextVersionExtractor extractor) {
    this.libraryName = libraryName;
    this.info = extractor;
  }

  @Override
  public final Object create(ComponentContainer container) {
    Context context = (Context) container.get(Context.class);
    String value;
    // The extractor's kind selects which app or device property is reported as the version.
    switch (((ContextVersionExtractor) this.info).kind) {
      // Kinds 12 and 13 give the target and minimum SDK levels from ApplicationInfo as decimal
      // strings, e.g. a target level of 34 gives "34".
      case 12: {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
          value = String.valueOf(applicationInfo.targetSdkVersion);
          break;
        }
        value = "";
        break;
      }
      case 13: {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
          value = String.valueOf(applicationInfo.minSdkVersion);
          break;
        }
        value = "";
        break;
      }
      // Features are checked in the order tv, watch, auto, embedded, so the first one the device
      // reports wins; embedded is checked only from API level 26.
      case 14: {
        int sdk = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
          value = "tv";
          break;
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
          value = "watch";
          break;
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
          value = "auto";
          break;
        }
        if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
          value = "embedded";
          break;
        }
        value = "";
        break;
      }
      default: {
        // Any other kind reports this app's installer package name, passed through
        // FirebaseCommonRegistrar.a; a null installer name gives an empty string.
        String installerPackageName =
            context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
          value = FirebaseCommonRegistrar.a(installerPackageName);
          break;
        }
        value = "";
        break;
      }
    }
    return new LibraryVersion(this.libraryName, value);
  }
}
