package com.uzmap.pkg.uzcore.external;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Alert dialogs with a title, a message and up to two buttons.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public interface Callback {

        /**
         * index is the AlertDialog button index: -1 positive, -2 negative.
         */
        void onClick(int index, String text);
    }

    public static final class Options {

        private final String title;
        private String message;
        private String positiveButton;
        private String negativeButton;

        private Options(String title, String message) {
            this.title = title;
            this.message = message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPositiveButton(String text) {
            positiveButton = text;
        }

        public void setNegativeButton(String text) {
            negativeButton = text;
        }
    }

    public static Options createOptions(String title, String message) {
        return new Options(title, message);
    }

    /**
     * Returns the dialog shown; a button closes it and then tells callback, if there is one.
     */
    public static AlertDialog show(Activity activity, final Options options, final Callback callback) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onClick(which, which == DialogInterface.BUTTON_POSITIVE
                            ? options.positiveButton : options.negativeButton);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(options.title)
                .setMessage(options.message);
        if (options.positiveButton != null) {
            builder.setPositiveButton(options.positiveButton, listener);
        }
        if (options.negativeButton != null) {
            builder.setNegativeButton(options.negativeButton, listener);
        }
        return builder.show();
    }
}
