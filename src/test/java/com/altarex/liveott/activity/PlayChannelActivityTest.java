/*
 * Robolectric tests that drive the channel player screen against a local stub portal, signed in as
 * user 1001, and check the screen, the media player and the portal's recorded log posts. Input
 * goes in through key, touch and tapRow, which idle the main looper afterwards so posted UI work
 * has run before assertions. Asynchronous answers are awaited with StartApp's polling helpers:
 * open waits until both list adapters exist, postedNumbers until enough posts arrived. The stub is
 * rebuilt for every test and stopped after it.
 */
package com.altarex.liveott.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.altarex.liveott.R;
import com.altarex.liveott.model.ChannelDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.PortalStub;

@RunWith(RobolectricTestRunner.class)
public class PlayChannelActivityTest {
    /**
     * Prefix of every expected stream URI; the channel number and ":10125" complete it, so channel
     * 15 plays STREAM + "15:10125".
     */
    private static final String STREAM = "http://203.0.113.10:4022/udp/239.201.1.";
    private PortalStub portal;
    private Context context;
    private PlayChannelActivity activity;

    @Before
    public void setUp() throws Exception {
        portal = new PortalStub();
        context = RuntimeEnvironment.getApplication();
        // User 1001 is the id tuneLogsUserChannelNumberAndName expects in the posted userid field.
        portal.configure(context, "1001");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private ActivityController<PlayChannelActivity> open() throws InterruptedException {
        // setup runs create, start and resume; the controller is returned so a test can pause,
        // stop or destroy later.
        ActivityController<PlayChannelActivity> controller = Robolectric.buildActivity(PlayChannelActivity.class).setup();
        activity = controller.get();
        StartApp.waitLoaded(activity);
        return controller;
    }

    /**
     * Sends only key-down events, in order, and idles once at the end, so handlers posted by every
     * key run before the assertions.
     */
    private void key(int... keyCodes) {
        for (int keyCode : keyCodes) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Dispatches a down at the start point and an up at the end point 50 ms later, with no move
     * events between; on the surface equal points read as a tap, differing points as a swipe.
     */
    private void touch(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapRow(ViewGroup list, int row) {
        // Letting 100 ms pass lets pending layout run so the list has child rows to find.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View child = list.getChildAt(row);
        // Touching 5 px inside the row's top-left corner lands on that row; the index is a child
        // index, which matches the adapter position only while the list is unscrolled.
        touch(list, child.getLeft() + 5, child.getTop() + 5, child.getLeft() + 5, child.getTop() + 5);
    }

    private String playing() {
        // Gives the playing URI, or "stopped", so one assertion checks both the stream and that it
        // plays.
        return activity.mediaPlayer.isPlaying() ? activity.mediaPlayer.getMedia().getUri().toString() : "stopped";
    }

    private static List<String> numbers(List<ChannelDataModel> channels) {
        List<String> numbers = new ArrayList<>();
        for (ChannelDataModel channel : channels) {
            numbers.add(channel.getChNo());
        }
        return numbers;
    }

    private List<String> postedNumbers(int count) throws InterruptedException {
        StartApp.waitFor(() -> portal.posts.size() >= count);
        List<String> numbers = new ArrayList<>();
        portal.posts.forEach(post -> numbers.add(post.get("chno")));
        // Posts arrive asynchronously and at least count are awaited, so they are sorted as text
        // before comparing: posts 21, 1, 2, 1 become 1, 1, 2, 21.
        Collections.sort(numbers);
        return numbers;
    }

    /**
     * Checks the title, the sorted channel order, the adapter's count and that the category panel
     * is open; passing no numbers asserts an empty list.
     */
    private void listShows(String title, String... numbers) {
        assertEquals(title, activity.txtCategoryName.getText().toString());
        assertEquals(asList(numbers), numbers(activity.sortedChannelData));
        assertEquals(numbers.length, activity.cAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.categoryLinear.getVisibility());
    }

    @Test
    public void openLoadsSortedListsAndPlaysFirstChannel() throws Exception {
        // Built directly rather than through open so the progress dialog is still showing when it
        // is checked.
        activity = Robolectric.buildActivity(PlayChannelActivity.class).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("\tLoading...", shadowOf(progress).getMessage().toString());
        StartApp.waitLoaded(activity);

        assertFalse(progress.isShowing());
        // Numeric order; as text the list would read 1, 10, 15, 2, 21, 9.
        assertEquals(asList("1", "2", "9", "10", "15", "21"), numbers(activity.channelData));
        assertEquals(6, activity.cAdapter.getItemCount());
        assertEquals(4, activity.gAdapter.getItemCount());
        // The first channel in sorted order starts playing once loading ends, with the unsubscribe
        // panel hidden.
        assertEquals(STREAM + "1:10125", playing());
        assertEquals(View.GONE, activity.unsubscribeLinear.getVisibility());
        assertEquals(View.VISIBLE, activity.menuLinear.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.menuLinear.getVisibility());
    }

    @Test
    public void openWithUrlPlaysItAndPortalErrorOnlyClosesProgress() throws Exception {
        // Both list URLs point at a page the stub doesn't serve, so both list requests fail.
        context.getSharedPreferences("MyPref", 0).edit().putString("channelListUrl", portal.url("missing.php"))
                .putString("genreUrl", portal.url("missing.php")).commit();
        // The Url extra is played at once, without waiting for any list.
        Intent intent = new Intent(context, PlayChannelActivity.class).putExtra("Url", "239.201.1.99:10125");
        activity = Robolectric.buildActivity(PlayChannelActivity.class, intent).setup().get();
        assertEquals(STREAM + "99:10125", playing());

        StartApp.waitFor(() -> !activity.pd.isShowing());
        assertFalse(activity.pd.isShowing());
        // A failed load only closes the progress dialog: no channel adapter is built.
        assertNull(activity.cAdapter);
        assertTrue(activity.channelData.isEmpty());
        // Moving right then left still reaches an empty All list and leaves the Url stream
        // playing.
        key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT);
        listShows("All");
        assertEquals(STREAM + "99:10125", playing());
    }

    @Test
    public void upDownKeysAndSwipesStepThroughChannelsWithWrapAround() throws Exception {
        open();
        // Down from the first channel wraps to the last, 21, which is shown as unsubscribed,
        // toasted by name and not played.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Cricket HD", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.unsubscribeLinear.getVisibility());
        assertEquals("stopped", playing());

        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Sports Live", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.unsubscribeLinear.getVisibility());
        assertEquals(STREAM + "1:10125", playing());

        // Swipe up, y 800 to 200: diffY is -600, so onSwipeTop steps forward to channel 2; the
        // reverse swipe steps back to 1.
        touch(activity.surfaceView, 300, 800, 300, 200);
        assertEquals(STREAM + "2:10125", playing());
        touch(activity.surfaceView, 300, 200, 300, 800);
        assertEquals(STREAM + "1:10125", playing());
        // The unsubscribed channel 21 is logged too: tunes went 21, 1, 2, 1.
        assertEquals(asList("1", "1", "2", "21"), postedNumbers(4));
    }

    @Test
    public void rightAndLeftBrowseCategoriesThenGenresThenAll() throws Exception {
        open();
        // A right swipe, x 100 to 700, opens the first category; right keys then cycle Movies,
        // News, Sports, the genre panel, All and back to Movies.
        touch(activity.surfaceView, 100, 300, 700, 300);
        listShows("Movies", "9", "15");
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        listShows("News", "2", "10");
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        listShows("Sports", "1", "21");
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, activity.genreLinear.getVisibility());
        assertEquals(View.GONE, activity.categoryLinear.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        listShows("All", "1", "2", "9", "10", "15", "21");
        assertEquals(View.GONE, activity.genreLinear.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        listShows("Movies", "9", "15");

        // Left walks the same cycle backwards, and a left swipe from the genre panel reaches
        // Sports.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        listShows("All", "1", "2", "9", "10", "15", "21");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, activity.genreLinear.getVisibility());
        touch(activity.surfaceView, 700, 300, 100, 300);
        listShows("Sports", "1", "21");
    }

    @Test
    public void choosingGenreFiltersCategoriesAndShowsAll() throws Exception {
        open();
        // Four rights reach the genre panel; row 1 there is Kids.
        key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        tapRow(activity.genreRecyclerView, 1);
        assertEquals("Kids", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.genreLinear.getVisibility());
        // The genre filter keeps only channel 15 in All and in each category, leaving News empty.
        listShows("All", "15");

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        listShows("Movies", "15");
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        listShows("News");

        // up and down do nothing in a list of fewer than two channels
        key(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        listShows("All", "15");
        tapRow(activity.channelRecyclerView, 0);
        assertEquals(STREAM + "15:10125", playing());
        key(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(STREAM + "15:10125", playing());
        // The ignored up and down keys leave a single post, from the tap.
        assertEquals(asList("15"), postedNumbers(1));
    }

    @Test
    public void pickingRowPlaysItAndUpDownFollowThatList() throws Exception {
        open();
        // Right opens Movies, [9, 15]; row 1 is channel 15.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        tapRow(activity.channelRecyclerView, 1);
        assertEquals("Cartoon Time", ShadowToast.getTextOfLatestToast());
        assertEquals(STREAM + "15:10125", playing());
        assertEquals(View.GONE, activity.categoryLinear.getVisibility());
        assertEquals(View.GONE, activity.menu.getVisibility());

        // Up follows the picked list: in Movies it wraps from 15 to 9, whereas in All the next
        // after 15 would be 21.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(STREAM + "9:10125", playing());
        assertEquals(asList("15", "9"), postedNumbers(2));
    }

    @Test
    public void digitsTuneByNumberOnCenterOrAfterEightSeconds() throws Exception {
        open();
        // Digits build up in the number box; center tunes to the typed number at once and hides
        // the box.
        key(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0);
        assertEquals(View.VISIBLE, activity.channelNoEdt.getVisibility());
        assertEquals("10", activity.channelNoEdt.getText().toString());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.channelNoEdt.getVisibility());
        assertEquals(STREAM + "10:10125", playing());

        key(KeyEvent.KEYCODE_2);
        // A lone digit with no center tunes after eight seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(STREAM + "2:10125", playing());

        // 99 names no loaded channel: after the timeout the box hides, nothing is tuned or logged,
        // and 2 keeps playing.
        key(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.GONE, activity.channelNoEdt.getVisibility());
        assertEquals(STREAM + "2:10125", playing());
        assertEquals(asList("10", "2"), postedNumbers(2));
    }

    @Test
    public void tapAndCenterToggleListAfterClosingGenrePanel() throws Exception {
        open();
        // Equal down and up points count as a tap on the surface, which toggles the list and the
        // menu button together.
        touch(activity.surfaceView, 300, 300, 300, 300);
        assertEquals(View.VISIBLE, activity.categoryLinear.getVisibility());
        assertEquals(View.VISIBLE, activity.menu.getVisibility());
        touch(activity.surfaceView, 300, 300, 300, 300);
        assertEquals(View.GONE, activity.categoryLinear.getVisibility());
        assertEquals(View.GONE, activity.menu.getVisibility());

        key(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, activity.genreLinear.getVisibility());
        // With the genre panel open, center only closes it; a second center opens the list.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.genreLinear.getVisibility());
        assertEquals(View.GONE, activity.categoryLinear.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, activity.categoryLinear.getVisibility());
    }

    @Test
    public void menuTogglesAndOpensProfileAndPackageScreens() throws Exception {
        open();
        // The menu is open after loading, so the first click closes it.
        activity.menu.performClick();
        assertEquals(View.GONE, activity.menuLinear.getVisibility());
        activity.menu.performClick();
        assertEquals(View.VISIBLE, activity.menuLinear.getVisibility());
        activity.liveTvLinear.performClick();
        assertEquals(View.GONE, activity.menuLinear.getVisibility());

        activity.profileLinear.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // the following start.
        assertEquals(MyProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        activity.packageLinear.performClick();
        assertEquals(MainDashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tuneLogsUserChannelNumberAndName() throws Exception {
        open();
        // Up from channel 1 tunes 2, whose post carries the user id, number and name.
        key(KeyEvent.KEYCODE_DPAD_UP);
        postedNumbers(1);
        assertEquals("1001", portal.posts.get(0).get("userid"));
        assertEquals("2", portal.posts.get(0).get("chno"));
        assertEquals("News One", portal.posts.get(0).get("chname"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logLogoutFailureAndNoNetwork() throws Exception {
        // Log calls go to a path the stub doesn't serve: the failure is logged under Resposce and
        // the screen stays open.
        context.getSharedPreferences("MyPref", 0).edit().putString("apiBaseUrl", portal.url("missing/")).commit();
        open();
        key(KeyEvent.KEYCODE_DPAD_UP);
        StartApp.waitFor(() -> !ShadowLog.getLogsForTag("Resposce").isEmpty());
        assertFalse(activity.isFinishing());

        // With user 999 the log answer ends the session: MyPref is cleared, the screen finishes
        // and login starts over a cleared stack.
        portal.configure(context, "999");
        open();
        key(KeyEvent.KEYCODE_DPAD_UP);
        StartApp.waitFor(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(context.getSharedPreferences("MyPref", 0).getAll().isEmpty());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        portal.configure(context, "1001");
        // A base URL whose connection fails ends in the generic error toast.
        context.getSharedPreferences("MyPref", 0).edit().putString("apiBaseUrl", "http://127.0.0.1:1/").commit();
        open();
        key(KeyEvent.KEYCODE_DPAD_UP);
        StartApp.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        portal.configure(context, "1001");
        open();
        // With no active network the key shows the no-internet toast and sends nothing; the 200 ms
        // idle gives a stray request time to show up in the count.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(context.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, portal.posts.size());
    }

    @Test
    public void connectivityBroadcastShowsAndHidesNoInternetPanel() throws Exception {
        open();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The broadcast, not the flag alone, is what brings the panel up.
        shadowOf(manager).setDefaultNetworkActive(false);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.noInternetDialogLinear.getVisibility());
        activity.btnOk.performClick();
        assertEquals(View.GONE, activity.noInternetDialogLinear.getVisibility());

        // OK only hides the panel; another offline broadcast shows it again.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.noInternetDialogLinear.getVisibility());
        // Coming back online builds a new MediaPlayer and replays channel 1.
        MediaPlayer before = activity.mediaPlayer;
        shadowOf(manager).setDefaultNetworkActive(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.noInternetDialogLinear.getVisibility());
        assertNotSame(before, activity.mediaPlayer);
        assertEquals(STREAM + "1:10125", playing());
    }

    @Test
    public void playerFollowsLifeEndOfStreamAndVideoSize() throws Exception {
        ActivityController<PlayChannelActivity> controller = open();
        LibVLC library = activity.libvlc;
        // Pause stops playback and releases both the player and the LibVLC instance; resume
        // creates them again and replays channel 1.
        controller.pause();
        assertEquals("stopped", playing());
        assertTrue(activity.mediaPlayer.isReleased() && library.isReleased());
        controller.resume();
        assertEquals(STREAM + "1:10125", playing());
        // The listener is private, so it is read by reflection; EndReached stops playback.
        MediaPlayer.EventListener listener = ReflectionHelpers.getField(activity, "mPlayerListener");
        listener.onEvent(new MediaPlayer.Event(MediaPlayer.Event.EndReached));
        assertEquals("stopped", playing());

        ViewGroup.LayoutParams params = activity.surfaceView.getLayoutParams();
        // A zero video size leaves the surface at MATCH_PARENT; a 640x360 frame makes it fill the
        // display's width and height.
        activity.onNewLayout(activity.mediaPlayer.getVLCVout(), 0, 0, 0, 0, 1, 1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        activity.onNewLayout(activity.mediaPlayer.getVLCVout(), 640, 360, 640, 360, 1, 1);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.surfaceView.getLayoutParams().width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, activity.surfaceView.getLayoutParams().height);

        controller.resume();
        controller.pause().stop().destroy();
        assertEquals("stopped", playing());
        assertTrue(activity.mediaPlayer.isReleased());
    }
}
