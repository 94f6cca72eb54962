/*
 * Stand-in for the store's billing service. It answers unpaid: nothing is owned, every product
 * asked for has a price, and a buy intent leads to no payment. Only a test's own call to own()
 * gives it an owned purchase, which consumePurchase then uses up.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnpaidStore extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;
    private final Map<String, String> owned = new LinkedHashMap<String, String>();

    public UnpaidStore(Context context) {
        this.context = context;
    }

    public void own(String productId, String purchaseToken) {
        owned.put(purchaseToken, productId);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> purchases = new ArrayList<String>();
        for (Map.Entry<String, String> purchase : owned.entrySet()) {
            // Each entry holds only productId and purchaseToken, and no signature list is
            // returned, where the store's getPurchases also sends INAPP_PURCHASE_ITEM_LIST and
            // INAPP_DATA_SIGNATURE_LIST.
            purchases.add(json("productId", purchase.getValue(), "purchaseToken", purchase.getKey()));
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String productId : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            // Every product gets the fixed price 0.99 and no other fields, where the store answers
            // with its real details such as title and type.
            details.add(json("productId", productId, "price", "0.99"));
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Log.d("UnpaidStore", "buy intent for " + sku + ", which stays unpaid");
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("productId", sku);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    private static String json(String key1, String value1, String key2, String value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
