package com.prilaza.store.vin;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.model.Brand;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the brand matched by a VIN search. Confirming posts that brand on the default EventBus and
 * closes the screen.
 */
public class ConfirmCarActivity extends BackActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    Brand brand;

    @OnClick(R.id.btn_confirm)
    void confirm() {
        EventBus.getDefault().post(brand);
        finish();
    }

    @Override
    protected void initVariables() {
        // initViews reads brand's fields without a null check, so the starting intent must carry a
        // "brand" extra.
        brand = getIntent().getParcelableExtra("brand");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_car);
        ButterKnife.bind(this);
        Glide.with(this).load(brand.imgSrc).into(ivLogo);
        tvName.setText(brand.name);

        // descr needs at least five space-separated tokens or indexing throws. For example, "a b c
        // d e" gives name "b c" and description "d e". Tokens from index 5 on are appended, each
        // after a space.
        String[] desc = brand.descr.split(" ");

        tvName.setText(desc[1] + " " + desc[2]);

        if (desc.length == 5) {
            tvDesc.setText(desc[3] + " " + desc[4]);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(desc[3] + " " + desc[4]);
            for (int i = 5; i < desc.length; i++) {
                stringBuilder.append(" " + desc[i]);
            }
            tvDesc.setText(stringBuilder.toString());
        }
    }

    @Override
    protected void loadData() {

    }
}
