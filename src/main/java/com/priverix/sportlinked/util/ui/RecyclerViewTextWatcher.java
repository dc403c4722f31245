package com.priverix.sportlinked.util.ui;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.util.BaseTextWatcher;

/**
 * Watches an input field inside a recycled row. The row sets the element it currently shows with
 * updateDataObject, so each edit reaches the right element. Edits are reported with lastUpdate false;
 * leaving the field reports its text once more with lastUpdate true.
 */
public abstract class RecyclerViewTextWatcher extends BaseTextWatcher implements View.OnFocusChangeListener {

    private Object dataObject;

    public abstract void onUpdate(String value, Object dataObject, boolean lastUpdate);

    public Object getDataObject() {
        return dataObject;
    }

    public void updateDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dataObject != null) {
            onUpdate(s.toString(), dataObject, false);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && dataObject != null && view instanceof TextView) {
            onUpdate(((TextView) view).getText().toString(), dataObject, true);
        }
    }
}
