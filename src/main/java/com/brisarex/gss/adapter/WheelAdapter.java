/*
 * Feeds a list of strings to a wheel picker, inflating item_wheel_view for each item and writing
 * the string into its text_wheel_view; the item count and text come straight from the list.
 */
package com.brisarex.gss.adapter;

import android.content.Context;

import com.brisarex.gss.R;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 类描述：日期选择器
 */
public class WheelAdapter extends AbstractWheelTextAdapter {

    private List<String> dates;

    public WheelAdapter(Context context, List<String> dates) {
        super(context, R.layout.item_wheel_view, NO_RESOURCE);
        this.dates = dates;
        setItemTextResource(R.id.text_wheel_view);
    }

    @Override
    public CharSequence getItemText(int index) {
        return dates.get(index);
    }

    @Override
    public int getItemsCount() {
        return dates.size();
    }
}
