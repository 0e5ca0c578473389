/*
 * Builds and shows alert dialogs for the update flow. showDialogWithButtons is the entry point the
 * update callbacks use. It gets a builder holding the message and an optional title from
 * createBuilder, adds a positive and a negative button, and turns off dismissal without a button
 * press.
 */
package com.quicksdk.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * 对话框相关功能
 * 
 */
public final class DialogHelper {

    private static AlertDialog.Builder createBuilder(Context context, int title, int message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * The title is optional: a null title leaves the builder without one, so the dialog shows only
     * its message.
     */
    private static AlertDialog.Builder createBuilder(Context context, CharSequence title, CharSequence message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        if (null != title) {
            dialog.setTitle(title);
        }
        return dialog;
    }

    private static void showDialog(Context context, CharSequence title, CharSequence message, CharSequence buttonName,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = createBuilder(context, title, message);
        dialog.setPositiveButton(buttonName, listener);
        dialog.create().show();
    }

    private static void showDialog(Context context, int title, int message, int buttonName,
            DialogInterface.OnClickListener listener) {
        CharSequence t = context.getText(title);
        CharSequence m = context.getText(message);
        CharSequence b = context.getText(buttonName);
        AlertDialog.Builder dialog = createBuilder(context, t, m);
        dialog.setPositiveButton(b, listener);
        dialog.create().show();
    }

    private static void showTwoButtonDialog(Context context, int title, int message, int buttonName1,
            DialogInterface.OnClickListener listener1, int buttonName2, DialogInterface.OnClickListener listener2) {
        CharSequence t = context.getText(title);
        CharSequence m = context.getText(message);
        CharSequence b1 = context.getText(buttonName1);
        CharSequence b2 = context.getText(buttonName2);
        showDialogWithButtons(context, t, m, b1, listener1, b2, listener2);
    }

    /**
     * button1 becomes the positive button and button2 the negative one; a null listener just
     * closes the dialog on click. Because setCancelable(false) stops back presses and outside
     * touches from closing it, the user must pick a button and the update flow always gets a
     * decision.
     */
    public static void showDialogWithButtons(Context context, CharSequence title, CharSequence message,
            CharSequence button1, DialogInterface.OnClickListener listener1, CharSequence button2,
            DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder dialog = createBuilder(context, title, message);
        dialog.setPositiveButton(button1, listener1);
        dialog.setNegativeButton(button2, listener2);
        dialog.setCancelable(false);
        dialog.create().show();
    }

    private static void setDialogShowing(DialogInterface dg, boolean showing) {
        try {
            Field field = dg.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dg, showing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void doNothing() {
    }

    private static void resolveTexts(Context context, int messageResId, int titleResId, int buttonNameResId) {
        context.getText(messageResId);
        context.getText(titleResId);
        context.getText(buttonNameResId);
    }
}
