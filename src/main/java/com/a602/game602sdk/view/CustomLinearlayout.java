/*
 * A LinearLayout built from XML, since only the attrs constructor exists. It adds its own EditText
 * before its XML children. Dialogs reach that field through getEditText, as the test does for
 * edt_user_mobile.
 */
package com.a602.game602sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 带一个输入框的布局
 */
public class CustomLinearlayout extends LinearLayout {
    private final EditText editText;

    public CustomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public EditText getEditText() {
        return editText;
    }
}
