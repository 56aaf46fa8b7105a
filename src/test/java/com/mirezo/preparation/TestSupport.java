package com.mirezo.preparation;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.mirezo.preparation.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as the launcher does and drives it as a user would.
 */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts MainActivity and waits for its content to be loaded from the database. */
    static ActivityController<MainActivity> startMain() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(MainActivity.class.getName() + "$")) thread.join();
        }
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Taps a drawer item. */
    static void select(MainActivity activity, int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the drawer's slide animation run to its end. */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 3; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
            drawer.computeScroll();
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that the last tap started. */
    static <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = nextStarted();
        if (!intent.getComponent().getClassName().equals(type.getName())) throw new AssertionError(intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }
}
