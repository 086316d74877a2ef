/*
 * Callback with success, confirm and error hooks. SelneTraDeleter does its deletion in onConfirm.
 */
package ui.callback;

public interface SelneTraCallback {

    void onSuccess();

    void onConfirm();

    void onError(Exception e);
}
