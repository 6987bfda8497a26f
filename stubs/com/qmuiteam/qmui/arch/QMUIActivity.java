// Replacement for QMUI's arch module (com.qmuiteam:arch is not served): the base activity that the app's
// BaseActivity extends. It adds nothing to AppCompatActivity that the app calls.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
