// Replacement for QMUI's arch module (com.qmuiteam:arch is not served): the base activity that the app's
// BaseActivity extends. Back presses go through doOnBackPressed, which screens override.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
