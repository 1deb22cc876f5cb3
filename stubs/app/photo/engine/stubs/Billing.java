// Stand-in for the app store's in-app billing (the store is not rebuilt). The premium item is not
// purchased and a purchase ends unpaid; only a test's own call to setPurchased makes it owned.
package photo.engine.stubs;

public class Billing {

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(boolean purchased);
    }

    private static boolean purchased = false;

    public static boolean isPurchased() {
        return purchased;
    }

    public static void purchase(OnPurchaseFinishedListener listener) {
        listener.onPurchaseFinished(purchased);
    }

    // For tests only
    public static void setPurchased(boolean value) {
        purchased = value;
    }
}
