/*
 * Dialog that shows the brand passed under "current_brand", with its descr split into a title line
 * and a subtitle line. The close button dismisses it. The select button opens BrandListActivity
 * and then dismisses.
 */
package com.prilaza.store.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.brand.BrandListActivity;
import com.prilaza.store.model.Brand;

public class CurrentCarFragment extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_subtitle)
    TextView tvSubTitle;

    @OnClick(R.id.btn_close)
    void close() {
        dismiss();
    }

    @OnClick(R.id.btn_select)
    void select() {
        startActivity(new Intent(getActivity(), BrandListActivity.class));
        dismiss();
    }

    private Brand brand;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a Brand under current_brand, since its descr is read without a
        // check below.
        brand = getArguments().getParcelable("current_brand");
        // Title removal has to be requested before the dialog's content is shown, which is why it
        // happens while the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_current_car, container, false);
        ButterKnife.bind(this, view);
        // descr is split on single spaces. Words 1 and 2 form the title and words from 3 on the
        // subtitle; fewer than five words throws. "a b c d e f g" gives the subtitle "d e f g".
        String[] desc = brand.descr.split(" ");
        tvTitle.setText(desc[1] + " " + desc[2]);
        if (desc.length == 5) {
            tvSubTitle.setText(desc[3] + " " + desc[4]);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(desc[3] + " " + desc[4]);
            for (int i = 5; i < desc.length; i++) {
                // Words from the sixth onward are each added with a leading space.
                stringBuilder.append(" " + desc[i]);
            }
            tvSubTitle.setText(stringBuilder.toString());
        }

        return view;
    }
}
