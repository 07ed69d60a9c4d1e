/*
 * Parses the starting colour from text and packs it with Color.argb for an AmbilWarna dialog,
 * whose true flag turns on its alpha control. On OK, the packed result is split back into four 0
 * to 255 components for the listener.
 */
package jog.photo.mixer;

import android.content.Context;
import android.graphics.Color;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * A colour picker with alpha, opening at a colour given as "alpha,red,green,blue"; OK reports
 * the chosen colour's four components, Cancel nothing.
 */
public class ColorPickerDialog1 {

    public interface OnColorChangedListener {
        void colorChanged(int alpha, int red, int green, int blue);
    }

    private final AmbilWarnaDialog mDialog;

    public ColorPickerDialog1(Context context, final OnColorChangedListener listener, String color) {
        // The string needs at least four comma-separated integers in alpha, red, green, blue
        // order, such as "128,255,0,0". Fewer parts, or parts that are not numbers, make the
        // constructor throw before any dialog exists.
        String[] argb = color.split(",");
        int initial = Color.argb(Integer.parseInt(argb[0]), Integer.parseInt(argb[1]),
                Integer.parseInt(argb[2]), Integer.parseInt(argb[3]));
        mDialog = new AmbilWarnaDialog(context, initial, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            public void onOk(AmbilWarnaDialog dialog, int chosen) {
                listener.colorChanged(Color.alpha(chosen), Color.red(chosen), Color.green(chosen),
                        Color.blue(chosen));
            }
        });
    }

    public void show() {
        mDialog.show();
    }
}
