/*
 * Shows the welcome layout for one second, then opens MainActivity and finishes itself. The timer
 * is kept as a Disposable so onDestroy can cancel it.
 */
package com.cyleto.syx_car.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.databinding.ActivityWelcomeBinding;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends ActivityBase {

    ActivityWelcomeBinding binding;
    private boolean isRequestPer = false;
    private Disposable timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_welcome);

        setPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed (or made anew) within the second opens no main screen.
        timer.dispose();
    }

    private void setPermission() {

        // Observable.timer emits a single value after 1000 ms, and the consumer ignores it; the
        // main screen opens only from this callback.
        timer = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Throwable {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }

        });

    }
}
