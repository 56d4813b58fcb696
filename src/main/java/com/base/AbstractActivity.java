package com.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalmevex.enamo.activity.BaseActivity;

/** The app's BaseActivity with ARouter's autowired extras. */
public abstract class AbstractActivity<VB extends ViewBinding> extends BaseActivity<VB> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Autowired extras are set before initView reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
