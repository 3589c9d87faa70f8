/*
 * Takes an invoice title typed by the user. On save it posts the title as an Invoice event on the
 * default EventBus and then closes, so any subscribed screen receives it.
 */
package com.prilaza.store.order;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;
import com.prilaza.store.event.Invoice;

import org.greenrobot.eventbus.EventBus;

public class InvoiceActivity extends BackActivity {

    @BindView(R.id.edt_invoice)
    EditText edtInvoice;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.btn_save)
    void save(){
        // A subscriber with the default thread mode gets the event on this thread, before finish
        // closes the screen.
        EventBus.getDefault().post(new Invoice(edtInvoice.getText().toString()));
        finish();
    }

}
