/*
 * Launches the app's home screen under Robolectric with native rendering on a 360x640dp hdpi
 * screen, waits until the list in its RssFragment has rows, then renders the window into a PNG
 * file.
 */
package com.galririx.livebpl.tv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galririx.livebpl.tv.Fragments.BottomTabs;
import com.galririx.livebpl.tv.MainFootBall.RssFragment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=StartApp): starts the content server, launches the app
 * from SplashAddActivty until BottomTabs shows the Events tab, and writes that screen to
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        BottomTabs tabs = launchHome();
        // The list is looked up inside the frame that holds RssFragment, and is final so the
        // Callable below can read it.
        final RecyclerView feed = (RecyclerView) find(waitForFrame(tabs, RssFragment.class), R.id.recyclerView);
        waitFor("the events feed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getAdapter().getItemCount() > 0;
            }
        });
        View screen = tabs.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Runs the main-looper tasks due within the next second of the paused clock; the second
        // draw then replaces the first image with the view as it stands after them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
