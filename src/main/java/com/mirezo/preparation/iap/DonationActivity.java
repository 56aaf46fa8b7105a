/*
 * Shows a donation message and a button that asks BillingClient to buy the "donation" product. The
 * purchase listener then replaces the message with the paid or unpaid text. Back navigation comes
 * from BaseActivity's home handling.
 */
package com.mirezo.preparation.iap;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mirezo.preparation.R;

import base.BaseActivity;
import billing.BillingClient;

/**
 * The donation screen: a donation goes through the billing service, and the screen tells the outcome.
 */
public class DonationActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_donation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has set the layout, so the toolbar and the other views
        // can be found.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.donation);
        final TextView message = findViewById(R.id.tvDonation);
        message.setText(R.string.donation_message);
        findViewById(R.id.btDonate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // message is final so that this nested listener can capture it and update the same
                // view.
                BillingClient.purchase(DonationActivity.this, "donation", new BillingClient.PurchaseListener() {
                    @Override
                    public void onPurchaseResult(boolean paid) {
                        message.setText(paid ? R.string.donation_paid : R.string.donation_unpaid);
                    }
                });
            }
        });
    }
}
