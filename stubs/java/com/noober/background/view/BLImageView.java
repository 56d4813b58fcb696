// Stand-in for BackgroundLibrary's BLImageView (library not served): a plain ImageView.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BLImageView extends ImageView {

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
