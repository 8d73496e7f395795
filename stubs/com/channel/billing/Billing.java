// Stand-in for the channel's billing (pay) service, which can't be had here. It takes an order
// and answers unpaid (cancelled): no payment is ever made. Only a test may set it to answer paid.
// It keeps the orders it was asked for, so it can tell which were paid and not yet delivered.
package com.channel.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Billing {
    public static final int PAID = 0;
    public static final int CANCELLED = 1;

    public interface PayListener {
        void onPayResult(int result, String code);
    }

    /** The answer to every order; tests alone set it to PAID. */
    static int answer = CANCELLED;

    private static final List<String> paidItems = new ArrayList<>();

    public static synchronized void pay(String orderId, String item, int price, PayListener listener) {
        Log.i("Billing", "order " + orderId + ": item " + item + ", " + price + " fen, answer " + answer);
        if (answer == PAID) {
            paidItems.add(item);
        }
        listener.onPayResult(answer, answer == PAID ? "0" : "unpaid");
    }

    /** The items of orders paid and not yet delivered; they count as delivered once handed out. */
    public static synchronized List<String> takeUndelivered() {
        List<String> items = new ArrayList<>(paidItems);
        paidItems.clear();
        return items;
    }
}
