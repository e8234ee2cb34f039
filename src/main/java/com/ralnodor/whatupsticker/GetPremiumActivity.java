/*
 * Connects a billing client when the screen opens and ends the connection in onDestroy. Buy works
 * only after billingReady is set, and then asks asynchronously for the product details. The
 * listeners are given this activity, and its package-visible fields and methods are what they work
 * with.
 */
package com.ralnodor.whatupsticker;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;

import common.AppSession;

/**
 * Premium purchase: one in-app product whose id is AppConstants.stickerFolderName. Owned and
 * verified purchases turn premium on (BillingSetupListener, PurchaseUpdateListener); Buy asks for
 * the product and launches the billing flow (PurchasesUpdatedListener).
 */
public class GetPremiumActivity extends AppCompatActivity implements View.OnClickListener {
    final String TAG = "GetPremiumActivity";
    /** The app's Play licence key (Base64 X.509). No source file holds it; while it is empty no purchase verifies. */
    static final String base64PublicKey = "";

    boolean billingReady;
    BillingClient billingClient;
    AppSession premiumState;
    private TextView statusText;
    private View buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_premium);
        premiumState = new AppSession(this);
        statusText = (TextView) findViewById(R.id.premium_status);
        buyButton = findViewById(R.id.premium_buy);
        buyButton.setOnClickListener(this);
        findViewById(R.id.premium_close).setOnClickListener(new PremiumCloseClickListener(this));
        billingClient = BillingClient.newBuilder(this).setListener(new PurchaseUpdateListener(this)).enablePendingPurchases().build();
        // startConnection is asynchronous and reports through BillingSetupListener. The client
        // already has its purchase-update listener before it connects.
        billingClient.startConnection(new BillingSetupListener(this));
    }

    @Override
    public void onClick(View view) {
        // Until billingReady is set, Buy only shows a toast.
        if (!billingReady) {
            Toast.makeText(this, "Billing is not ready", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks for the details of the single in-app product. The reply and any launch of the
        // billing flow are left to PurchasesUpdatedListener.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(AppConstants.stickerFolderName))
                .setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new PurchasesUpdatedListener(this));
    }

    /** Checks the purchase's RSA (SHA1withRSA) signature with the licence key. */
    boolean verifyPurchase(String signedData, String signature) {
        // Missing data or a missing signature returns false before any key parsing.
        if (base64PublicKey.isEmpty() || signedData == null || signature == null) {
            return false;
        }
        try {
            // Bad Base64, a malformed key or an unavailable algorithm is caught below, logged and
            // treated as not verified.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Purchase signature check failed", e);
            return false;
        }
    }

    /**
     * Shows the owned state: the status text changes and Buy is hidden.
     */
    void onPurchaseComplete() {
        statusText.setText(R.string.premium_active);
        buyButton.setVisibility(View.GONE);
    }

    /**
     * The reverse of onPurchaseComplete: it shows the required text and brings Buy back.
     */
    void showPurchaseRequired() {
        statusText.setText(R.string.premium_required);
        buyButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The client is released before super.onDestroy so its connection does not outlive the
        // activity.
        billingClient.endConnection();
        super.onDestroy();
    }
}
