/*
 * Converts dp values to pixels using the screen density and applies them as a view's size and
 * margins.
 */
package com.a602.game602sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewSizeUtils {
    /**
     * Sizes and margins are in dp. A width or height of 0 keeps what the layout gave.
     */
    public static void setSizeL(Context context, View view, int width, int height, int left, int top, int right, int bottom) {
        float density = context.getResources().getDisplayMetrics().density;
        // Throws ClassCastException when the parent's layout params aren't MarginLayoutParams, and
        // NullPointerException when the view isn't in a layout yet.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (width != 0) {
            params.width = (int) (width * density);
        }
        if (height != 0) {
            params.height = (int) (height * density);
        }
        // Margins are always set, so 0 clears an earlier margin. Fractions are cut off: at density
        // 1.5, a left of 7 becomes 10 px.
        params.setMargins((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        view.setLayoutParams(params);
    }
}
