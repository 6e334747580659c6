/*
 * Stand-in for com.mancj.materialsearchbar.MaterialSearchBar (search bar view library) which cannot
 * be had here: its served release is built on AndroidX and cannot sit beside the support library.
 * A horizontal bar holding a single-line search field with a hint.
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MaterialSearchBar extends LinearLayout {

    public MaterialSearchBar(Context context) {
        super(context);
        init(context);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        EditText searchEdit = new EditText(context);
        searchEdit.setHint("Search");
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
