package billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service: no store is reached and nothing is charged. Every
 * purchase answers unpaid; only a test's own call to setPaidForTest makes it answer paid.
 */
public final class BillingClient {
    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    private static boolean paid;

    private BillingClient() {
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(paid);
    }
}
