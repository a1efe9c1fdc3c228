package com.dralelio.new_adspage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The screen that Back ends on, after the main screen has finished: one button closes it.
 */
public class AdExitActivity extends AppCompatActivity {

    /**
     * Back from the main screen starts this screen with CLEAR_TOP. Its only control finishes it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_exit_activity);
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
