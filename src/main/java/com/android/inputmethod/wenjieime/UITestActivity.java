/*
 * Test screen that inflates its layout, fills the layout's container with a new HandwriteView, and
 * only then sets the inflated view as content.
 */
package com.android.inputmethod.wenjieime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import handwrite.HandwriteView;

public class UITestActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMESet.setContext(this);

        View view = View.inflate(this,R.layout.activity_uitest,null);

        LinearLayout container = view.findViewById(R.id.container);
        HandwriteView handwriteView = new HandwriteView(this);
        // MATCH_PARENT in both directions makes the handwriting view take the whole container.
        container.addView(handwriteView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        setContentView(view);
    }
}
