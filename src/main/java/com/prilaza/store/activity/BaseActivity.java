/*
 * Subclasses get a fixed setup order inside onCreate, plus two helpers for short toasts centered
 * on the screen, one taking text and one a string resource.
 */
package com.prilaza.store.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Base of every screen: onCreate runs initVariables, then initViews, then loadData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first so AppCompat is ready before initViews calls setContentView.
        super.onCreate(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    /**
     * 读取Intent中的参数
     */
    protected abstract void initVariables();

    /**
     * 加载布局，初始化控件
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 请求数据
     */
    protected abstract void loadData();

    public void showCenterToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showCenterToast(int resId) {
        // Resolves the resource to text and reuses the String overload.
        showCenterToast(getString(resId));
    }
}
