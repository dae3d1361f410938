/*
 * Carries the data of a pending social login into a dialog button handler. The constructor stores
 * the helper, user id, granted permissions, token and a date range. A click on any button resumes
 * the login by passing all of them to continueLogin, and neither the dialog nor the button index
 * is looked at.
 */
package app.callaza.tasks;

import android.content.DialogInterface;

import java.util.Date;

import callbacks.PermissionSet;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
  public final Date endDate;

  public final SocialLoginHelper loginHelper;
  public final String accessToken;

  public final String userId;

  public final PermissionSet permissions;

  public final Date startDate;

  public PermissionClickListener(
      SocialLoginHelper socialLoginHelper,
      String userId,
      PermissionSet permissions,
      String accessToken,
      Date startDate,
      Date endDate) {
    this.loginHelper = socialLoginHelper;
    this.userId = userId;
    this.permissions = permissions;
    this.accessToken = accessToken;
    this.startDate = startDate;
    this.endDate = endDate;
  }

  @Override
  // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int which) {
    Date start = this.startDate;
    Date end = this.endDate;
    int requestCode = SocialLoginHelper.REQUEST_CODE;
    SocialLoginHelper socialLoginHelper = this.loginHelper;
    // The helper, user id, permissions and token are each checked against null before the call,
    // while the two dates go on to continueLogin unchecked and may be null.
    NullChecks.checkNotNullParameter(socialLoginHelper, "this$0");
    String user = this.userId;
    NullChecks.checkNotNullParameter(user, "$userId");
    PermissionSet grantedPermissions = this.permissions;
    NullChecks.checkNotNullParameter(grantedPermissions, "$permissions");
    String token = this.accessToken;
    NullChecks.checkNotNullParameter(token, "$accessToken");
    socialLoginHelper.continueLogin(user, grantedPermissions, token, start, end);
  }
}
