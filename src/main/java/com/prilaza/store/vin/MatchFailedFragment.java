/*
 * Dialog fragment whose two buttons are wired by ButterKnife in onCreateView. Close only
 * dismisses. Select dismisses and then calls the listener, so a listener has to be set before
 * select is tapped.
 */
package com.prilaza.store.vin;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;

/**
 * Dialog shown when no car matches the VIN. Select hands over to the listener (choosing from the
 * brand list); close only dismisses.
 */
public class MatchFailedFragment extends DialogFragment {

    private onItemClickListener listener;

    public interface onItemClickListener {
        void itemClick();
    }

    public void setListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.btn_select)
    void selectCar() {
        // The dialog is dismissed first, so the listener runs while the dialog is already closing.
        dismiss();
        listener.itemClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done here as the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_match_failed, container, false);
        // Binding to the inflated view connects the two @OnClick methods to their buttons.
        ButterKnife.bind(this, view);
        return view;
    }
}
