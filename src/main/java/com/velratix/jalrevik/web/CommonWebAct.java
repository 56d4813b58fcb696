/*
 * Shows a bridged web page as a full screen. `onCreate` sets a layout with a title bar and builds
 * a WebPageHost over the content view, using the "url" extra. The back button goes through the
 * back dispatcher, so the page's back handler takes the press when it is enabled. Activity results
 * go to PhotoSelDelegate, and resume, pause and destroy reach the host.
 */
package com.velratix.jalrevik.web;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velratix.kwy.web.R;

/** The SDK's web page: opens the extra "url" with the bridge and a title bar. */
public class CommonWebAct extends AppCompatActivity {
    private WebPageHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        host = new WebPageHost(findViewById(android.R.id.content), this, getIntent().getStringExtra("url"));
        getOnBackPressedDispatcher().addCallback(this, host.backCallback);
        // Going through the dispatcher rather than calling `finish` lets an enabled page back
        // handler intercept the title-bar button too.
        findViewById(R.id.back_button).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoSelDelegate.INSTANCE.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        host.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        host.onPause();
    }

    @Override
    protected void onDestroy() {
        host.destroy();
        super.onDestroy();
    }
}
