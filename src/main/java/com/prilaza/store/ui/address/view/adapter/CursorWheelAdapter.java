/*
 * Supplies the wheels with Area items, using each Area's name as the row text and the list size as
 * the item count.
 */
package com.prilaza.store.ui.address.view.adapter;

import android.content.Context;

import com.prilaza.store.model.Area;
import com.prilaza.store.ui.address.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

public class CursorWheelAdapter extends AbstractWheelTextAdapter {
    public List<Area> areaList;

    public static final int DEFAULT_LENGTH = -1;

    public CursorWheelAdapter(Context context, List<Area> areaList,
                              int column) {
        super(context);
        this.areaList = areaList;
    }


    public CursorWheelAdapter(Context context, List<Area> areaList) {
        this(context, areaList, DEFAULT_LENGTH);
    }




    @Override
    protected CharSequence getItemText(int index) {
        // The row text comes from getItemData, which does the index range check.
        return getItemData(index).name;
    }

    public Area getItemData(int index) {


        // An index outside the list returns null instead of throwing.
        if(index >= 0 && index < areaList.size()) {
            return areaList.get(index);
        } else {
            return null;
        }


    }


    @Override
    public int getItemsCount() {
        // An empty list gives zero rows.
        return areaList.size();
    }
}
