// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam:arch): the activity base class the app extends.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty here, unlike QMUI's own, which adds swipe-back.
 */
public class QMUIActivity extends AppCompatActivity {
}
