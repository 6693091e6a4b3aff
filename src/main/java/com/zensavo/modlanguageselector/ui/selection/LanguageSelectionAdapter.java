/*
 * ArrayAdapter that shows each Region in a single-line system row, with the Region's label as its
 * text.
 */
package com.zensavo.modlanguageselector.ui.selection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensavo.modlanguageselector.ui.selection.beans.Region;

import java.util.List;

/**
 * One row per region, showing its language and country.
 */
public class LanguageSelectionAdapter extends ArrayAdapter<Region> {

    public LanguageSelectionAdapter(Context context, List<Region> regions) {
        super(context, android.R.layout.simple_list_item_1, regions);
    }

    /**
     * Replaces the whole contents; with ArrayAdapter's default notifyOnChange, clear and addAll
     * each notify the list, so it redraws.
     */
    public void updateLanguageData(List<Region> regions) {
        clear();
        addAll(regions);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast holds because simple_list_item_1 is a bare TextView; setText then replaces
        // ArrayAdapter's default toString text with the label.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getLabel());
        return view;
    }
}
