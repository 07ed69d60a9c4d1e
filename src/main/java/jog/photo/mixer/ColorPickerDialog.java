/*
 * Builds the AmbilWarna dialog once in the constructor and keeps it, so every call to show opens
 * that same dialog. The listener is called without a null check, so it must be non-null by the
 * time OK can be pressed.
 */
package jog.photo.mixer;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * A colour picker opening at the given colour; OK reports the chosen colour, Cancel nothing.
 */
public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final AmbilWarnaDialog mDialog;

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        mDialog = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            public void onOk(AmbilWarnaDialog dialog, int color) {
                listener.onColorSelected(color);
            }
        });
    }

    public void show() {
        mDialog.show();
    }
}
