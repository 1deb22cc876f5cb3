// Stand-in for the Android support library's ContextCompat (the support library is not served by
// the registries): only the member that the app calls.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
