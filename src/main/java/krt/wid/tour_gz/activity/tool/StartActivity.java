/*
 * Routes the app launch by the first-open value in UserPreferences. A value of 0 opens YDActivity
 * with FLAG_ACTIVITY_NO_HISTORY, so it leaves no back-stack entry, and any other value opens
 * WelcomeActivity. finish() then removes this activity either way.
 */
package krt.wid.tour_gz.activity.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import krt.wid.tour_gz.navigation.UserPreferences;

public class StartActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPreferences preferences = new UserPreferences(StartActivity.this);
        int firstOpen = preferences.getFirstOpen();
        if (firstOpen == 0) {
            Intent intent = new Intent();
            intent.setClass(StartActivity.this, YDActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(StartActivity.this, WelcomeActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
