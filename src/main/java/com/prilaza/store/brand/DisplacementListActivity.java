package com.prilaza.store.brand;

import android.support.v7.widget.RecyclerView;

/**
 * Level 4 of the car picker: the displacements of a model, under the "请选择排量" header.
 */
public class DisplacementListActivity extends LevelListActivity {

    @Override
    RecyclerView.Adapter createAdapter() {
        DisplacementAdapter adapter = new DisplacementAdapter(brandList, this);
        adapter.setListener(this);
        return adapter;
    }
}
