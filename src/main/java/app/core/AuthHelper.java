/*
 * Handles the client side of sign-in and also holds unrelated static helpers. signInWithEmail
 * sends the credentials along with a SignInResponseHandler. completeLogin takes a JSON login
 * reply, identifies the email with analytics and OneSignal, stores the parsed User, then either
 * opens MainActivity or queues backup fetches. chooseEncodingMode scores six modes character by
 * character, using findMinimums, isExtendedAscii and isX12Char. The remaining helpers check
 * arguments, build an illegal-character error and accumulate values.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.config.AppConfig;
import app.data.entity.AnalyticsParam;
import executor.BackgroundExecutor;
import app.gate.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.libversion.Analytics;
import app.listeners.UnlockResponseCallback;
import app.onboarding.PurchasesManager;
import com.onesignal.OneSignal;
import app.server.BackupFetchTask;
import app.signin.SignInResponseHandler;
import dialogs.PurchaseAnalyticsHandler;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.model.User;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthHelper {
   /**
    * Everything before the try runs before the reply is parsed, so analytics, OneSignal and
    * purchase setup happen even when the reply has no token. The User is stored, and navigation
    * happens, only after token, user.display_name and user.ID have all parsed.
    */
   public static void completeLogin(AppCompatActivity activity, String email, JSONObject response, boolean skipMainActivity, boolean fetchBackup) {
      Analytics analytics = Analytics.getInstance(activity);
      Prefs.storeBoolean("ANALYTICS_INITIALIZED", true, activity);
      analytics.identify(email, "$email");
      ((MixpanelAPI) analytics.target).identify(email, true);
      syncOneSignalEmail(activity, email);
      PurchasesManager.getInstance(activity).configure(activity, email, null);
      Analytics.getInstance(activity).trackEvent("login completed", new AnalyticsParam("login_type", AppConfig.getInstance(activity).registrationMethod));
      Analytics.getInstance(activity).recordMetric("logged in count", 1.0D);
      PurchaseAnalyticsHandler.getAnalytics(activity).logEvent("login completed", null, null);

      try {
         // All four reads come before the User is built, so a missing token, user, display_name or
         // ID jumps to the catch with nothing stored and no navigation.
         String token = response.getString("token");
         JSONObject userJson = response.getJSONObject("user");
         String displayName = userJson.getString("display_name");
         int id = userJson.getInt("ID");
         User user = new User(displayName, email, token, id);
         AppConfig.getInstance(activity).setUser(user);
         Prefs.saveUser(activity, user);
         // The MailerLite subscriber list is an outside service with no stand-in here.
         Log.d("UserAuthentication", "MailerLite registration not sent for " + email);
         UnlockResponseCallback callback = new UnlockResponseCallback(activity, 3);
         ApiClient.sendRequest(0, "https://backend.example/api/v1/time-saved", new String[0], new Object[0], activity, false, "TimeSavedServer", true, null, callback);
         SyncUtils.requestFreeTrialStatus(activity);
         AppConfig.getInstance(activity).logOutSso = false;
         Prefs.storeBoolean("LOG_OUT_SSO", false, activity);
         Intent intent;
         // skipMainActivity replaces navigation with a BackupFetchTask given 0, and fetchBackup
         // adds one given 1, so with both flags set two tasks are queued on the executor.
         if (skipMainActivity) {
            BackgroundExecutor.getInstance().execute(new BackupFetchTask(activity, user, 0));
         } else {
            intent = new Intent(activity, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK drops the current back stack, so pressing Back in
            // MainActivity does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
         }

         if (fetchBackup) {
            BackgroundExecutor.getInstance().execute(new BackupFetchTask(activity, user, 1));
         }
      } catch (JSONException e) {
         try {
            AppUtils.showToast(1, activity, response.get("msg").toString());
         } catch (JSONException e1) {
            AppUtils.showToast(1, activity, activity.getString(R.string.error_something_went_wrong_try_again));
         }
      }

   }

   public static void checkArgument(boolean condition) {
      if (!condition) {
         throw new IllegalArgumentException();
      }
   }

   /**
    * toIndex is an exclusive end, so with size 5 a toIndex of 5 passes and 6 throws; negative
    * values are not checked here.
    */
   public static final void checkToIndex(int toIndex, int size) {
      if (toIndex > size) {
         throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
      }
   }

   // Rounds each cost up into intCharCounts, marks the modes sharing the lowest cost in mins and returns that cost.
   public static int findMinimums(float[] charCounts, int[] intCharCounts, byte[] mins) {
      Arrays.fill(mins, (byte)0);
      int min = Integer.MAX_VALUE;

      for(int i = 0; i < 6; ++i) {
         // Fractional costs are rounded up before comparing, and a strictly lower cost clears the
         // earlier marks. Example: 1.5, 0.2, 1.0, 3, 4, 5 round to 2, 1, 1, 3, 4, 5, which marks
         // indexes 1 and 2 and returns 1. All three arrays need at least six slots.
         int count = (int)Math.ceil((double)charCounts[i]);
         intCharCounts[i] = count;
         if (min > count) {
            Arrays.fill(mins, (byte)0);
            min = count;
         }

         if (min == count) {
            ++mins[i];
         }
      }

      return min;
   }

   /**
    * Always throws. The code is printed as at least four lowercase hex digits, so 'é' appears as
    * 0x00e9.
    */
   public static void throwIllegalCharacter(char c) {
      String hex = Integer.toHexString(c);
      String padded = hex;
      if (hex.length() < 4) {
         padded = "0000".substring(0, 4 - hex.length()) + hex;
      }

      throw new IllegalArgumentException("Illegal character: " + c + " (0x" + padded + ")");
   }

   public static boolean isExtendedAscii(char c) {
      return c >= 128 && c <= 255;
   }

   public static boolean isX12Char(char c) {
      boolean isSeparator;
      // Accepts only CR, '*', '>', space, digits and uppercase A-Z; lowercase letters and
      // everything else return false.
      if (c != '\r' && c != '*' && c != '>') {
         isSeparator = false;
      } else {
         isSeparator = true;
      }

      return isSeparator || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
   }

   /**
    * Sets the sent flag before calling OneSignal, logs the user in with the email as the external
    * id, then adds the same address to that user.
    */
   public static void syncOneSignalEmail(Context context, String email) {
      Prefs.storeBoolean("SENT_EMAIL_TO_ONE_SIGNAL", true, context);
      OneSignal.login(email);
      OneSignal.getUser().addEmail(email);
      Log.d("UserAuthentication", "OneSignal logged in with email ".concat(email));
   }

   // Looks ahead from startPos and returns the encoding mode that is cheapest for the following characters.
   public static int chooseEncodingMode(String msg, int startPos, int currentMode) {
      if (startPos >= msg.length()) {
         return currentMode;
      }
      float[] charCounts;
      // Starting costs price a switch. From mode 0, staying costs nothing and moving costs 1 (1.25
      // for index 5). From any other mode, the current mode starts at 0, index 0 at 1 and the rest
      // at 2 (2.25 for index 5).
      if (currentMode == 0) {
         charCounts = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.25F};
      } else {
         charCounts = new float[]{1.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.25F};
         charCounts[currentMode] = 0.0F;
      }

      int charsProcessed = 0;

      while(true) {
         int position = startPos + charsProcessed;
         // At the end of the message, index 0 wins if it ties the minimum. Otherwise a sole
         // minimum is taken in the order 5, 4, 2, 3, and anything else, including ties, gives 1.
         if (position == msg.length()) {
            byte[] mins = new byte[6];
            int[] intCharCounts = new int[6];
            int min = findMinimums(charCounts, intCharCounts, mins);
            int minCount = 0;
            for (int i = 0; i < 6; i++) {
               minCount += mins[i];
            }
            if (intCharCounts[0] == min) {
               return 0;
            }
            if (minCount == 1 && mins[5] > 0) {
               return 5;
            }
            if (minCount == 1 && mins[4] > 0) {
               return 4;
            }
            if (minCount == 1 && mins[2] > 0) {
               return 2;
            }
            if (minCount == 1 && mins[3] > 0) {
               return 3;
            }
            return 1;
         }

         char c = msg.charAt(position);
         charsProcessed++;

         // Index 0 charges half per digit, and a leftover half is rounded up before any other
         // character. From mode 0, "1A" costs 0.5, then ceil(0.5) + 1 = 2.
         if (c >= '0' && c <= '9') {
            charCounts[0] += 0.5F;
         } else if (isExtendedAscii(c)) {
            charCounts[0] = (float)Math.ceil((double)charCounts[0]);
            charCounts[0] += 2.0F;
         } else {
            charCounts[0] = (float)Math.ceil((double)charCounts[0]);
            charCounts[0] += 1.0F;
         }

         // Indexes 1 and 2 charge 2/3 for space, digits and their letter case (upper for 1, lower
         // for 2), 8/3 for codes 128-255 and 4/3 otherwise.
         if (c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z') {
            charCounts[1] += 0.6666667F;
         } else if (isExtendedAscii(c)) {
            charCounts[1] += 2.6666667F;
         } else {
            charCounts[1] += 1.3333334F;
         }

         if (c == ' ' || c >= '0' && c <= '9' || c >= 'a' && c <= 'z') {
            charCounts[2] += 0.6666667F;
         } else if (isExtendedAscii(c)) {
            charCounts[2] += 2.6666667F;
         } else {
            charCounts[2] += 1.3333334F;
         }

         // Index 3 charges 2/3 only for isX12Char characters, index 4 charges 3/4 for codes 32 to
         // 94 ('^'), and index 5 adds a flat 1 per character.
         if (isX12Char(c)) {
            charCounts[3] += 0.6666667F;
         } else if (isExtendedAscii(c)) {
            charCounts[3] += 4.3333335F;
         } else {
            charCounts[3] += 3.3333333F;
         }

         if (c >= ' ' && c <= '^') {
            charCounts[4] += 0.75F;
         } else if (isExtendedAscii(c)) {
            charCounts[4] += 4.25F;
         } else {
            charCounts[4] += 3.25F;
         }

         charCounts[5] += 1.0F;
         // Checks begin at the fourth character. Example: "1234" from mode 0 rounds to 2, 4, 4, 4,
         // 4, 6, so index 0 is strictly lowest and wins; a tie with index 0 would not win here.
         if (charsProcessed >= 4) {
            int[] intCharCounts = new int[6];
            byte[] mins = new byte[6];
            findMinimums(charCounts, intCharCounts, mins);
            int minCount = 0;
            for (int i = 0; i < 6; i++) {
               minCount += mins[i];
            }
            int asciiCount = intCharCounts[0];
            int base256Count = intCharCounts[5];
            if (asciiCount < base256Count && asciiCount < intCharCounts[1] && asciiCount < intCharCounts[2] && asciiCount < intCharCounts[3] && asciiCount < intCharCounts[4]) {
               return 0;
            }

            // Index 5 is returned at the bottom when it is cheaper than index 0, or when none of
            // indexes 1-4 shares the minimum. Other cases that stay undecided read another
            // character.
            if (base256Count >= asciiCount) {
               byte c40Min = mins[1];
               byte textMin = mins[2];
               byte x12Min = mins[3];
               byte edifactMin = mins[4];
               if (c40Min + textMin + x12Min + edifactMin != 0) {
                  if (minCount == 1 && edifactMin > 0) {
                     return 4;
                  }
                  if (minCount == 1 && textMin > 0) {
                     return 2;
                  }
                  if (minCount == 1 && x12Min > 0) {
                     return 3;
                  }
                  int c40Count = intCharCounts[1];
                  int c40Threshold = c40Count + 1;
                  // Index 1 must beat indexes 0, 5, 4 and 2 by more than one: with c40Count 3,
                  // each of them must be at least 5.
                  if (c40Threshold < asciiCount && c40Threshold < base256Count && c40Threshold < intCharCounts[4] && c40Threshold < intCharCounts[2]) {
                     int x12Count = intCharCounts[3];
                     if (c40Count < x12Count) {
                        return 1;
                     }
                     // On a tie with index 3, the scan starts one past the next unread character.
                     // A CR, '*' or '>' found before any non-X12 character gives 3; otherwise the
                     // result is 1.
                     if (c40Count == x12Count) {
                        for (int p = startPos + charsProcessed + 1; p < msg.length(); p++) {
                           char next = msg.charAt(p);
                           if (next == '\r' || next == '*' || next == '>') {
                              return 3;
                           }
                           if (!isX12Char(next)) {
                              break;
                           }
                        }
                        return 1;
                     }
                  }
                  continue;
               }
            }

            return 5;
         }
      }
   }

   /**
    * Grows a single slot. A null slot becomes value, a second value makes a new ArrayList holding
    * both, and later values are added to that list in place, so null, "a", "b", "c" ends as [a, b,
    * c].
    */
   public static final Object appendValue(Object current, Object value) {
      if (current == null) {
         return value;
      } else if (current instanceof ArrayList) {
         ((ArrayList)current).add(value);
         return current;
      } else {
         ArrayList list = new ArrayList(4);
         list.add(current);
         list.add(value);
         return list;
      }
   }

   /**
    * Lowercases the email once so the request and the SignInResponseHandler use the same address.
    * It shows a spinner in layout and passes that spinner, the layout and both flags to the
    * handler.
    */
   public static void signInWithEmail(final AppCompatActivity activity, final String email, final String password, final RelativeLayout layout, final boolean skipMainActivity, final boolean fetchBackup) {
      String normalizedEmail = email.toLowerCase();
      Object[] values = new Object[]{normalizedEmail, password};
      final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
      ApiClient.showProgress(bar, layout);
      SignInResponseHandler handler = new SignInResponseHandler(layout, bar, activity, normalizedEmail, skipMainActivity, fetchBackup);
      ApiClient.sendRequest(1, "https://backend.example/api/v1/user/signin", new String[]{"email", "password"}, values, activity, true, "UserAuthentication", false, null, handler);
   }
}
