// Shared dialogs: the one loading dialog of the app, two-button confirms and single-choice pickers.
package com.brarono.edu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

public class DialogUtil {

    private static final String DEFAULT_LOADING_TEXT = "加载中...";

    private static DialogUtil instance;

    private ProgressDialog loadingDialog;
    /** Text for the loading dialog; set before or while it shows, reset when it is dismissed. */
    private String loadingText;

    /** Called when a picker item is confirmed, and when the picker closes. */
    public interface SiteSelectCallback {
        void onConfirm(int index, String name);

        void onDismiss();
    }

    public static synchronized DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    private DialogUtil() {
    }

    private static boolean isGone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    // ---- loading dialog ----

    /** Shows a non-cancellable loading dialog, replacing one that is still open. */
    public void showLoadingDialog(Context context) {
        dismissDialogOnly();
        if (isGone(context)) {
            return;
        }
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(loadingText == null ? DEFAULT_LOADING_TEXT : loadingText);
        loadingDialog.show();
    }

    /** Sets the loading text: applied at once to an open dialog, else to the next one shown. */
    public void setLoadingText(String text) {
        loadingText = text;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(text);
        }
    }

    public void dismissLoadingDialog() {
        dismissDialogOnly();
        loadingText = null;
    }

    private void dismissDialogOnly() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // its window was already gone with the activity
            }
            loadingDialog = null;
        }
    }

    // ---- confirm ----

    /**
     * A dialog with title, message and two buttons. Each button closes it and then calls its
     * listener (either may be null) with the button's view.
     */
    public void showTwoButtonConfirm(Context context, String title, String message, String okText,
                                     String cancelText, final View.OnClickListener onOk,
                                     final View.OnClickListener onCancel) {
        if (isGone(context)) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bindButton(dialog, DialogInterface.BUTTON_POSITIVE, onOk);
                bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, onCancel);
            }
        });
        dialog.show();
    }

    private static void bindButton(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    // ---- single-choice picker ----

    /**
     * A titled single-choice list with OK/cancel. selected is the item checked at first (out of
     * range: none). OK with an item checked calls onConfirm(index, name); closing the picker in any
     * way calls onDismiss(). Nothing opens for an empty list.
     */
    public void showTitledPicker(String title, final List<String> names, Context context,
                                       int selected, final SiteSelectCallback callback) {
        if (isGone(context) || names == null || names.isEmpty()) {
            return;
        }
        final int[] checked = {selected >= 0 && selected < names.size() ? selected : -1};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names.toArray(new String[0]), checked[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checked[0] = which;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null && checked[0] >= 0 && checked[0] < names.size()) {
                            callback.onConfirm(checked[0], names.get(checked[0]));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        dialog.show();
    }
}
