/*
 * Hosts the home tabs in main_content: the medical tab on a first start, then whichever tab button
 * was tapped last, with each tap creating a new fragment.
 */
package com.welnenex.yikatong.activitys;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.Home.MedicalNewFragment;
import com.welnenex.yikatong.activitys.Home.MineFragment;

/** The launcher: hosts the home tabs. */
public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_medical).setOnClickListener(this);
        findViewById(R.id.tab_mine).setOnClickListener(this);
        // On recreation the fragment manager restores the tab that was shown, so a new one is
        // added only on a first start.
        if (savedInstanceState == null) {
            showTab(new MedicalNewFragment());
        }
    }

    private void showTab(Fragment fragment) {
        // replace drops the shown fragment, and with no back-stack entry, Back leaves the activity
        // instead of returning to the previous tab.
        getFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_medical:
                showTab(new MedicalNewFragment());
                break;
            case R.id.tab_mine:
                showTab(new MineFragment());
                break;
        }
    }
}
