/*
 * Requests several runtime permissions at once. createIntent packs the permission names into a
 * REQUEST_PERMISSIONS intent. getSynchronousResult answers without launching when nothing needs
 * asking. parseResult pairs the returned names with their grant results in a map from permission
 * to Boolean.
 */
package activityresult;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import checks.NullChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import arrays.ArrayUtils;

import compat.ColorConstants;

import app.core.AppInfoMapper;

import tuples.Pair;

import collections.CollectionUtils;
import collections.EmptyMap;
import collections.MapUtils;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

public final class RequestMultiplePermissionsContract extends ActivityResultContract {
   @Override
   public final Intent createIntent(ComponentActivity context, Object input) {
      String[] permissions = (String[]) input;
      NullChecks.checkNotNullParameter(context, "context");
      NullChecks.checkNotNullParameter(permissions, "input");
      // The action and extra keys are the androidx permission-request strings, which parseResult
      // reads back from the result Intent.
      Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
      NullChecks.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
      return intent;
   }

   @Override
   public final SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
      String[] permissions = (String[]) input;
      NullChecks.checkNotNullParameter(context, "context");
      NullChecks.checkNotNullParameter(permissions, "input");
      // An empty request completes at once with an empty map.
      if (permissions.length == 0) {
         return new SynchronousResult(EmptyMap.EMPTY_MAP, 1);
      }

      boolean allGranted = true;
      for (String permission : permissions) {
         // Stops at the first permission whose check returns non-zero, since a single such
         // permission means the request must be launched.
         if (ColorConstants.checkPermission(context, permission) != 0) {
            allGranted = false;
            break;
         }
      }

      if (allGranted) {
         int capacity = AppInfoMapper.mapCapacity(permissions.length);
         // Every permission maps to TRUE, and the capacity is at least 16, so three permissions
         // still get a capacity of 16.
         Map permissionMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
         for (String permission : permissions) {
            permissionMap.put(permission, Boolean.TRUE);
         }

         return new SynchronousResult(permissionMap, 1);
      }

      // Null means there is no immediate result, so the request goes through createIntent.
      return null;
   }

   @Override
   public final Object parseResult(int resultCode, Intent intent) {
      // -1 is Activity.RESULT_OK, so a cancelled result or a null Intent yields an empty map.
      if (resultCode == -1 && intent != null) {
         String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
         int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
         if (grantResults != null && permissions != null) {
            ArrayList grantedList = new ArrayList<>(grantResults.length);
            for (int grantResult : grantResults) {
               // 0 is PackageManager.PERMISSION_GRANTED, so every other code becomes false.
               grantedList.add(Boolean.valueOf(grantResult == 0));
            }

            ArrayList permissionList = ArrayUtils.toArrayList(permissions);
            Iterator permissionIterator = permissionList.iterator();
            Iterator grantedIterator = grantedList.iterator();
            ArrayList pairs = new ArrayList<>(Math.min(CollectionUtils.cappedSize(permissionList, 10), CollectionUtils.cappedSize(grantedList, 10)));

            // Pairs names with flags and stops at the shorter list: [A, B, C] with results [0, -1]
            // gives A=true and B=false, and C is dropped.
            while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
               Object resultObj = permissionIterator.next();
               Object grantState = grantedIterator.next();
               pairs.add(new Pair(resultObj, grantState));
            }

            return MapUtils.toMap(pairs);
         }

         // A missing extra of either kind also yields an empty map.
         return EmptyMap.EMPTY_MAP;
      } else {
         return EmptyMap.EMPTY_MAP;
      }
   }
}
