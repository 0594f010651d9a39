package com.galririx.livebpl.tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galririx.livebpl.tv.Fragments.BottomTabs;

import contentserver.ContentServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against the content server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static ContentServer server;

    @BeforeClass
    public static void startServer() {
        server = ContentServer.start(8089);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as the app's network callbacks arrive. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static Fragment frame(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Waits until the fragment in frame_container is of the given class and has its view. */
    static <T extends Fragment> T waitForFrame(final AppCompatActivity activity, final Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(frame(activity)) && frame(activity).getView() != null;
            }
        });
        return type.cast(frame(activity));
    }

    /** Waits until the adapter view has an adapter with at least one item. */
    static void waitForItems(final AdapterView<?> view) throws Exception {
        waitFor("items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getAdapter() != null && view.getAdapter().getCount() > 0;
            }
        });
    }

    /** Taps the cell at the position the way a person does: on its main_ly. */
    static void tapCell(AdapterView<?> view, int position) {
        view.getAdapter().getView(position, null, (ViewGroup) view).findViewById(R.id.main_ly).performClick();
    }

    static Intent nextStarted(AppCompatActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the app from its launcher and returns BottomTabs as the splash opens it. */
    static BottomTabs launchHome() throws Exception {
        final SplashAddActivty splash = Robolectric.buildActivity(SplashAddActivty.class).setup().get();
        waitFor("the splash to open BottomTabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(BottomTabs.class, nextStarted(splash)).setup().get();
    }

    static View find(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }
}
