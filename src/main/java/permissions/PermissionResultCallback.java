package permissions;

/**
 * The answer to a permission prompt of PromptDialog.
 */
public interface PermissionResultCallback {
    void onAccept();

    void onDecline();
}
