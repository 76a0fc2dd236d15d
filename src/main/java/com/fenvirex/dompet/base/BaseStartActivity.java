package com.fenvirex.dompet.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launch screen: shows the subclass's layout, whose launcher fragment decides where to go. */
public abstract class BaseStartActivity extends AppCompatActivity {
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
