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

import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galririx.livebpl.tv.Fragments.BottomTabs;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.gson.JsonObject;

import contentserver.ContentServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against the content server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static ContentServer server;
    /** The data file as the server read it. */
    static JsonObject fileData;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(8089);
        fileData = data().deepCopy();
    }

    /** Each test starts from the data file, whatever the test before it changed. */
    @Before
    public void freshData() throws Exception {
        dataField().set(server, fileData.deepCopy());
    }

    static Field dataField() throws Exception {
        Field field = ContentServer.class.getDeclaredField("data");
        field.setAccessible(true);
        return field;
    }

    /** The data the server answers from, for a test to change. */
    static JsonObject data() throws Exception {
        return (JsonObject) dataField().get(server);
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
        return launchHomeController().get();
    }

    static ActivityController<BottomTabs> launchHomeController() throws Exception {
        final SplashAddActivty splash = Robolectric.buildActivity(SplashAddActivty.class).setup().get();
        waitFor("the splash to open BottomTabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(BottomTabs.class, nextStarted(splash)).setup();
    }

    /**
     * Runs the action while the app's requests wait, as on a slow network, then lets them go and
     * runs the main looper until each answer has been delivered. The action must make a request.
     */
    static void answerAfter(Callable<?> action) throws Exception {
        RequestQueue queue = Constant.getRequestQueue(RuntimeEnvironment.getApplication());
        final Set<Request<?>> open = Collections.synchronizedSet(new HashSet<Request<?>>());
        RequestQueue.RequestEventListener listener = new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    open.add(request);
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    open.remove(request);
                }
            }
        };
        queue.addRequestEventListener(listener);
        queue.stop();
        try {
            action.call();
            shadowOf(Looper.getMainLooper()).idle();
            if (open.isEmpty()) {
                fail("the action made no request");
            }
        } finally {
            queue.start();
        }
        waitFor("the answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return open.isEmpty();
            }
        });
        queue.removeRequestEventListener(listener);
    }

    /** How many of Volley's network threads are alive. */
    static int networkThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    static View find(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }
}
