/*
 * Hosts one GLView as the whole screen and passes lifecycle, purchase and text-entry requests to
 * it. The native library is loaded when the class is first initialised, before any view exists.
 * upgradePremium and showEditText may be called from another thread, so they post their work to
 * the UI thread. The results go back to the view through setPremium and onKeyEnter.
 */
package photo.engine.blink;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import photo.engine.stubs.Billing;

public class MainActivity extends Activity {

    static {
        System.loadLibrary("blink");
    }

    private GLView glView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the storage permission only when it is missing, and creates the view straight
        // away without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
        glView = new GLView(this);
        setContentView(glView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        glView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The view is torn down before super.onDestroy, while the activity is still fully alive.
        glView.onDestroy();
        super.onDestroy();
    }

    public void initIAB() {
        // Reads the current purchase state at the moment of the call and pushes it to the view.
        glView.setPremium(Billing.isPurchased());
    }

    public void queueEvent(Runnable event) {
        glView.queueEvent(event);
    }

    public void upgradePremium() {
        // The purchase flow is started on the UI thread because a caller may be on the GL thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Billing.purchase(new Billing.OnPurchaseFinishedListener() {
                    @Override
                    public void onPurchaseFinished(boolean purchased) {
                        glView.setPremium(purchased);
                    }
                });
            }
        });
    }

    public void showEditText(final String text) {
        // The dialog must be built and shown on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText editText = new EditText(MainActivity.this);
                editText.setText(text);
                new AlertDialog.Builder(MainActivity.this)
                        .setView(editText)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only OK forwards the text, including an empty one. Cancel has no
                                // listener, so it simply dismisses the dialog.
                                glView.onKeyEnter(editText.getText().toString());
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }
}
