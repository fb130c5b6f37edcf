/*
 * Starts every activity the app's manifest lists, with the StubServer running and a user signed
 * in. It checks that none finishes itself during create, start and resume.
 */
package com.sydedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
    @Test
    public void everyScreenOfTheManifestStarts() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.sydedex.android", PackageManager.GET_ACTIVITIES).activities;
        // The count is fixed, so adding or removing a screen in the manifest means changing this
        // number.
        assertEquals(19, activities.length);
        for (ActivityInfo info : activities) {
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class))
                    .setup().get();
            assertFalse(info.name, activity.isFinishing());
        }
    }
}
