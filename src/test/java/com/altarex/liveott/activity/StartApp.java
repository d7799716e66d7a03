/*
 * Prints, once loaded, the category title, every channel row, the visible panels and the stream
 * with its play state; the static waitLoaded and waitFor helpers here are also what
 * PlayChannelActivityTest uses to wait for portal answers.
 */
package com.altarex.liveott.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.PortalStub;

/**
 * The app's start here: runs the launcher activity in Robolectric against the stub portal, signed in as a
 * user the portal lists, waits until both lists have loaded and prints what the screen shows.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PortalStub portal = new PortalStub();
        Context context = RuntimeEnvironment.getApplication();
        portal.configure(context, "1001");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is read from the manifest's launch intent; casting the built activity to
        // PlayChannelActivity requires that class to be the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        PlayChannelActivity activity = (PlayChannelActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        waitLoaded(activity);
        System.out.println("Category title: '" + activity.txtCategoryName.getText() + "'");
        System.out.println("Channel rows:");
        RecyclerView.Adapter adapter = activity.channelRecyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound into a fresh holder instead of read from the screen, so rows
            // outside the visible area print too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(activity.channelRecyclerView, 0);
            adapter.bindViewHolder(row, i);
            System.out.println("  " + texts(row.itemView));
        }
        System.out.println("Visible panels:");
        for (View panel : new View[]{activity.categoryLinear, activity.genreLinear, activity.menuLinear,
                activity.menu, activity.channelNoEdt, activity.unsubscribeLinear, activity.noInternetDialogLinear}) {
            if (panel.getVisibility() == View.VISIBLE) {
                // Panels print by resource entry name, which requires each to have an id.
                System.out.println("  " + activity.getResources().getResourceEntryName(panel.getId()));
            }
        }
        System.out.println("Stream: " + activity.mediaPlayer.getMedia().getUri()
                + (activity.mediaPlayer.isPlaying() ? " (playing)" : " (stopped)"));
        portal.stop();
    }

    /** Runs the main looper until both lists have come from the portal. */
    static void waitLoaded(PlayChannelActivity activity) throws InterruptedException {
        // On a failed list load the channel adapter stays null, so this would run waitFor to its
        // limit.
        waitFor(() -> activity.cAdapter != null && activity.gAdapter != null);
    }

    /** Runs the main looper, where Volley and Retrofit answer, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of idle plus a 10 ms sleep that gives network threads time to
        // answer, about ten seconds; running out doesn't fail, it returns and leaves the caller's
        // assertion to report it.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs work posted by the answer that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the text of every TextView leaf with two spaces, depth first; any other leaf is cast
     * to ViewGroup, so it must be one. A group holding "1" and "Sports Live" gives "1  Sports
     * Live".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(i == 0 ? "" : "  ").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
