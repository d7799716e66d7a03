/*
 * Plays live channel streams full screen with LibVLC and lets the viewer browse and switch
 * channels by touch swipes, remote D-pad keys, number keys and list taps. On creation it fetches a
 * channel list grouped by category and a genre list over HTTP with Volley. The raw channel JSON is
 * kept in jsonArray, and every later browse step rebuilds the visible list from it. Two lists are
 * shared state: sortedChannelData feeds the on-screen list, while channelData is the ring that
 * up/down zapping walks. Each switch either goes through createPlayer, which first releases any
 * previous player, or, when the channel's status is "0", stops playback and shows an overlay; the
 * switch is then logged with a Retrofit call. A connectivity receiver shows an offline overlay and
 * restarts playback when the network returns.
 */
package com.altarex.liveott.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.altarex.liveott.R;
import com.altarex.liveott.adapter.ChannelListAdapter;
import com.altarex.liveott.adapter.GenreListAdapter;
import com.altarex.liveott.broadcastreciever.ConnectivityReceiver;
import com.altarex.liveott.commoncode.CommonCode;
import com.altarex.liveott.model.CategoryDataModel;
import com.altarex.liveott.model.ChannelDataModel;
import com.altarex.liveott.model.GenreDataModel;
import com.altarex.liveott.model.ResponseDataModel;
import com.altarex.liveott.onswipe.OnSwipeTouchListener;
import com.altarex.liveott.recyclerviewclick.RecyclerTouchListener;
import com.altarex.liveott.retrofit.Api;
import com.altarex.liveott.retrofit.ApiInterface;
import com.altarex.liveott.service.AppController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Also acts as the LibVLC video output callback: createPlayer registers it with the output so
 * onNewLayout receives the stream's size.
 */
public class PlayChannelActivity extends AppCompatActivity implements IVLCVout.Callback {
    ChannelListAdapter cAdapter;
    private SurfaceHolder holder;
    /**
     * Non-null only while a player exists; releasePlayer checks it to decide whether there is
     * anything to tear down, and sets it back to null afterwards.
     */
    public LibVLC libvlc;
    /**
     * Last reported video size, kept so onConfigurationChanged can apply it again after the screen
     * changes.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    SurfaceView surfaceView;
    RecyclerView channelRecyclerView;
    LinearLayout categoryLinear,menuLinear, liveTvLinear, vodLinear, profileLinear, unsubscribeLinear, packageLinear;
    TextView txtCategoryName;
    EditText channelNoEdt;
    CommonCode commonCode;
    ImageView menu;
    Button btnOk;
    /**
     * Stream prefix; each channel's "churi", or the "Url" intent extra, is appended to it to form
     * the address given to the player.
     */
    String baseUrl = "http://203.0.113.10:4022/udp/";
    String userId;
    private NetworkChangeReceiver receiver;
    /**
     * Last connectivity state seen by NetworkChangeReceiver. It starts false, so the first report
     * of a connected network also restarts playback.
     */
    boolean isConnected = false;
    LinearLayout noInternetDialogLinear;
    /**
     * Channel list endpoint, replaced in onCreate by the "channelListUrl" preference when one is
     * stored.
     */
    String url = "http://portal.tvservice.example/tcn_chlist_status.php?chkval=YOUR_CHECK_VALUE";
    /**
     * Zapping list walked by up/down keys and swipes and indexed by channelPosition. After loading
     * it holds every channel; afterwards it is refilled from sortedChannelData only when a list
     * row is tapped.
     */
    List<ChannelDataModel> channelData = new ArrayList<>();
    /**
     * Channels currently shown in channelRecyclerView; cleared and rebuilt from jsonArray on every
     * category or genre change and kept sorted by channel number.
     */
    List<ChannelDataModel> sortedChannelData = new ArrayList<>();
    List<CategoryDataModel> categoryData = new ArrayList<>();
    ProgressDialog pd;
    Dialog d;
    ChannelDataModel channelDataModel;
    CategoryDataModel categoryDataModel;
    /**
     * Stream currently selected; onResume and the connectivity receiver replay whatever it holds,
     * which is why every channel switch stores the new address here before calling createPlayer.
     */
    String filePath = "http://203.0.113.11:4022/udp/239.201.1.4:10125";
    MediaPlayer mediaPlayer = null;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Raw channel response: one object per category with a "cat" name and a "catlist" array of
     * channels, each with "chno", "chname", "churi", "chgenre" and "chstatus". It stays empty
     * until the channel request succeeds.
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * Index into channelData of the channel being played.
     */
    int channelPosition = 0;
    /**
     * Browse position: 0 and up index a category in jsonArray, -1 means none chosen yet, -2 shows
     * all categories merged, and -3 shows the genre picker.
     */
    int categoryPosition = -1;
    GenreListAdapter gAdapter;
    GenreDataModel genreDataModel;
    RecyclerView genreRecyclerView;
    LinearLayout genreLinear;
    String genreUrl = "http://portal.tvservice.example/tcn_genre.php?chkval=YOUR_CHECK_VALUE";
    List<GenreDataModel> genreData = new ArrayList<>();
    JSONArray genreJsonArray;
    /**
     * Genre filter applied whenever the channel list is rebuilt; the empty string means no filter.
     */
    String selectedGenre = "";

    /**
     * Builds the full-screen layout, reads stored settings, registers the connectivity receiver,
     * wires the touch and click handlers, then starts both list downloads. Playback starts in
     * onResume with the default or intent stream, and again once the channel list arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title removal and
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_channel);
        surfaceView = findViewById(R.id.surface);
        channelRecyclerView = findViewById(R.id.channelRecyclerView);
        categoryLinear = findViewById(R.id.categoryLinear);
        txtCategoryName = findViewById(R.id.txtCategoryName);
        channelNoEdt = findViewById(R.id.channelNoEdt);
        menuLinear = findViewById(R.id.menuLinear);
        liveTvLinear = findViewById(R.id.liveTvLinear);
        vodLinear = findViewById(R.id.vodLinear);
        profileLinear = findViewById(R.id.profileLinear);
        packageLinear = findViewById(R.id.packageLinear);
        noInternetDialogLinear = findViewById(R.id.noInternetDialogLinear);
        genreLinear = findViewById(R.id.genreLinear);
        menu = findViewById(R.id.menu);
        btnOk = findViewById(R.id.btnOk);
        genreRecyclerView = findViewById(R.id.genreRecyclerView);
        unsubscribeLinear = findViewById(R.id.unsubscribeLinear);

        // With input disabled and focus off, digits reach this field only through onKeyDown, which
        // writes them into it directly.
        channelNoEdt.setInputType(InputType.TYPE_NULL);
        holder = this.surfaceView.getHolder();
        channelNoEdt.setEnabled(false);
        channelNoEdt.setFocusable(false);
        Intent intent = getIntent();
        // A launch with extras plays that path under baseUrl; without extras the default filePath
        // is kept. If the extras lack "Url", the empty default leaves filePath equal to baseUrl
        // alone.
        if (intent.getExtras() != null) {
            filePath = intent.getExtras().getString("Url", "");
            filePath=baseUrl+filePath;
        }

        commonCode = new CommonCode(PlayChannelActivity.this);
        // The stored user id tags every channel log call, and stored endpoints take precedence
        // over the built-in list and genre URLs.
        pref = this.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        userId = pref.getString("id", "");
        url = pref.getString("channelListUrl", url);
        genreUrl = pref.getString("genreUrl", genreUrl);

        // Connectivity broadcasts drive NetworkChangeReceiver; the registration is undone in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");

        receiver = new NetworkChangeReceiver();
        registerReceiver(receiver, intentFilter);

        surfaceView.setOnTouchListener(new OnSwipeTouchListener(PlayChannelActivity.this) {
            // A right swipe steps forward through the browse cycle. With three categories the
            // order is -2 (All), 0, 1, 2, -3 (genre picker) and back to -2; from the initial -1 it
            // jumps to the first category.
            public void onSwipeRight() {
                if (categoryPosition == -1) {
                    categoryPosition = 0;
                } else if (categoryPosition == -2) {
                    categoryPosition = 0;
                } else if (categoryPosition == -3) {
                    categoryPosition = -2;
                } else {
                    categoryPosition++;
                    if (categoryPosition >= jsonArray.length()) {
                        categoryPosition = -3;
                    }
                }
                showGenreChannelList();
            }

            // A left swipe walks the same cycle backwards. With three categories it goes -2, -3,
            // 2, 1, 0, -2; from the initial -1 it jumps to the last category.
            public void onSwipeLeft() {
                if (categoryPosition == -1) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == -2) {
                    categoryPosition = -3;
                } else if (categoryPosition == -3) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == 0) {
                    categoryPosition = -2;
                } else {
                    categoryPosition--;
                }
                showGenreChannelList();
            }

            // An up swipe moves to the next channel in channelData, wrapping from the last index
            // back to 0; with zero or one channel nothing happens. A status of "0" stops playback
            // and shows the unsubscribed overlay instead of playing, and the switch is logged
            // either way.
            public void onSwipeTop() {
                if (channelData.size() != 0) {
                    if (channelData.size() != 1) {
                        channelPosition++;
                        if (channelPosition >= channelData.size())
                            channelPosition = 0;

                        Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                        if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                            releasePlayer();
                        } else {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath=baseUrl+channelData.get(channelPosition).getcChUri();
                            createPlayer(filePath);
                        }

                        insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());
                    }
                }
            }

            // A down swipe mirrors the up swipe: index 0 wraps to the last channel, and any other
            // index decreases by one.
            public void onSwipeBottom() {
                if (channelData.size() != 0) {
                    if (channelData.size() != 1) {
                        if (channelPosition == 0) {
                            channelPosition = channelData.size() - 1;
                        } else {
                            channelPosition--;
                        }

                        Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                        if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                            releasePlayer();
                        } else {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath=baseUrl+channelData.get(channelPosition).getcChUri();
                            createPlayer(filePath);
                        }

                        insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());
                    }
                }
            }

            // A tap toggles the channel list together with the menu button. When the list is
            // hidden but the genre picker is open, the tap only closes the picker.
            @Override
            public void onClick() {
                super.onClick();
                if (categoryLinear.getVisibility() == View.GONE) {
                    if (genreLinear.getVisibility() == View.VISIBLE) {
                        genreLinear.setVisibility(View.GONE);
                    } else {
                        categoryLinear.setVisibility(View.VISIBLE);
                        menu.setVisibility(View.VISIBLE);
                    }

                } else {
                    categoryLinear.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                }
            }
        });

        // The menu panel is hidden five seconds after creation, whatever the user has done
        // meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menuLinear.setVisibility(View.GONE);
            }
        }, 5000);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuLinear.getVisibility() == View.GONE) {
                    menuLinear.setVisibility(View.VISIBLE);
                } else {
                    menuLinear.setVisibility(View.GONE);
                }
            }
        });

        channelRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), channelRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Tapping a row plays it and makes the shown list the zapping list, so the tapped
                // position in sortedChannelData is also the correct channelPosition in
                // channelData.
                channelPosition = position;
                Log.e("Channel Position", "fgfgfgfg:" + channelPosition);

                // channelData is filled as its own list of new models instead of sharing
                // sortedChannelData. Later category changes that clear and rebuild
                // sortedChannelData therefore leave the zapping list as it was.
                channelData.clear();
                for (int i = 0; i < sortedChannelData.size(); i++) {
                    channelDataModel = new ChannelDataModel();
                    channelDataModel.setChNo(sortedChannelData.get(i).getChNo());
                    channelDataModel.setChName(sortedChannelData.get(i).getChName());
                    channelDataModel.setcChUri(sortedChannelData.get(i).getcChUri());
                    channelDataModel.setChGenre(sortedChannelData.get(i).getChGenre());
                    channelDataModel.setChstatus(sortedChannelData.get(i).getChstatus());
                    channelData.add(channelDataModel);
                }

                // Channels with status "0" stop the player and show the overlay; any other status
                // plays baseUrl plus the channel's churi.
                if (sortedChannelData.get(position).getChstatus().equalsIgnoreCase("0")) {
                    unsubscribeLinear.setVisibility(View.VISIBLE);
                    releasePlayer();
                } else {
                    filePath=baseUrl+sortedChannelData.get(position).getcChUri();
                    createPlayer(filePath);
                    unsubscribeLinear.setVisibility(View.GONE);
                }

                Toast.makeText(getApplicationContext(), sortedChannelData.get(position).getChName(), Toast.LENGTH_SHORT).show();
                insertChannelLogDetails(sortedChannelData.get(position).getChNo(), sortedChannelData.get(position).getChName());
                // The list and menu button are hidden after a choice so the video is not covered.
                categoryLinear.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        genreRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), genreRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Choosing a genre jumps the browse state to -2 and lists every channel of that
                // genre across all categories. A right step from there moves to the first
                // category, still filtered by the chosen genre.
                selectedGenre = genreData.get(position).getGenre();
                genreLinear.setVisibility(View.GONE);
                categoryPosition = -2;

                Toast.makeText(getApplicationContext(), selectedGenre, Toast.LENGTH_SHORT).show();
                try {
                    if (jsonArray.length() != 0) {
                        sortedChannelData.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (jsonArray1.length() != 0) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    // Skips channels whose "chgenre" differs from the chosen
                                    // genre, ignoring case; an empty selection lets every channel
                                    // through.
                                    if (!selectedGenre.equals("") && !selectedGenre.equalsIgnoreCase(jsonArray1.getJSONObject(j).getString("chgenre")))
                                        continue;
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(jsonArray1.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(jsonArray1.getJSONObject(j).getString("chname"));
                                    channelDataModel.setcChUri(jsonArray1.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(jsonArray1.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(jsonArray1.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A JSON error stops the scan but keeps the channels gathered before it, and
                    // the list is still shown.
                    e.printStackTrace();
                }

                // Channel numbers are compared as integers, so "5" sorts before "12".
                Collections.sort(sortedChannelData, new SortByChannelNo());


                txtCategoryName.setText("All");
                // A new adapter is built over sortedChannelData each time rather than notifying
                // the existing one of changes.
                cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
                channelRecyclerView.setLayoutManager(linearLayoutManager);
                channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
                channelRecyclerView.setAdapter(cAdapter);

                categoryLinear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        liveTvLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen already is live TV, so the entry only closes the menu.
                menuLinear.setVisibility(View.GONE);
            }
        });

        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile screen without finishing this one; onPause releases the player
                // while it is covered.
                Intent intent = new Intent(PlayChannelActivity.this, MyProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        packageLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dashboard without finishing this activity, which stays on the back
                // stack.
                Intent intent = new Intent(PlayChannelActivity.this, MainDashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the offline overlay; the receiver shows it again at the next report
                // without a connected network.
                noInternetDialogLinear.setVisibility(View.GONE);
            }
        });

        // The channel request runs first because it creates the progress dialog that the genre
        // callbacks may also dismiss.
        getChannelList();
        getGenreList();
    }

    /**
     * Shows the list for the current categoryPosition. -3 opens the genre picker and hides the
     * channel list; -2 merges every category's channels; any index of 0 or more lists that
     * category. The last two are filtered by selectedGenre, sorted by number and titled "All" or
     * the category's "cat" name. Neither channelData nor playback changes, so zapping keeps its
     * old list until a row is tapped.
     */
    public void showGenreChannelList() {
        String categoryName = "";
        if (categoryPosition == -3) {
            genreLinear.setVisibility(View.VISIBLE);
            categoryLinear.setVisibility(View.GONE);
        } else {
            // Cleared before either branch so the new view never mixes with the previous one.
            sortedChannelData.clear();
            if (categoryPosition == -2) {
                try {
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("catlist");
                            if (jsonArray1.length() != 0) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    if (!selectedGenre.equals("") && !selectedGenre.equalsIgnoreCase(jsonArray1.getJSONObject(j).getString("chgenre")))
                                        continue;
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(jsonArray1.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(jsonArray1.getJSONObject(j).getString("chname"));
                                    channelDataModel.setcChUri(jsonArray1.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(jsonArray1.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(jsonArray1.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                categoryName = "All";
            } else {
                try {
                    // The browse cycle keeps non-negative positions below jsonArray.length():
                    // right steps past the end go to -3, and left from 0 goes to -2.
                    categoryName = jsonArray.getJSONObject(categoryPosition).getString("cat");
                    JSONArray jsonArray1 = jsonArray.getJSONObject(categoryPosition).getJSONArray("catlist");
                    if (jsonArray1.length() != 0) {
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            // Same filter as the All view, written as two branches: an empty
                            // selectedGenre keeps every channel, otherwise only case-insensitive
                            // "chgenre" matches are kept.
                            if (selectedGenre.equals("")) {
                                channelDataModel = new ChannelDataModel();
                                channelDataModel.setChNo(jsonArray1.getJSONObject(j).getString("chno"));
                                channelDataModel.setChName(jsonArray1.getJSONObject(j).getString("chname"));
                                channelDataModel.setcChUri(jsonArray1.getJSONObject(j).getString("churi"));
                                channelDataModel.setChGenre(jsonArray1.getJSONObject(j).getString("chgenre"));
                                channelDataModel.setChstatus(jsonArray1.getJSONObject(j).getString("chstatus"));
                                sortedChannelData.add(channelDataModel);
                            } else {
                                if (selectedGenre.equalsIgnoreCase(jsonArray1.getJSONObject(j).getString("chgenre"))) {
                                    channelDataModel = new ChannelDataModel();
                                    channelDataModel.setChNo(jsonArray1.getJSONObject(j).getString("chno"));
                                    channelDataModel.setChName(jsonArray1.getJSONObject(j).getString("chname"));
                                    channelDataModel.setcChUri(jsonArray1.getJSONObject(j).getString("churi"));
                                    channelDataModel.setChGenre(jsonArray1.getJSONObject(j).getString("chgenre"));
                                    channelDataModel.setChstatus(jsonArray1.getJSONObject(j).getString("chstatus"));
                                    sortedChannelData.add(channelDataModel);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error leaves the list with whatever was added before it; the title
                    // and adapter are still set below.
                    e.printStackTrace();
                }
            }

            Collections.sort(sortedChannelData, new SortByChannelNo());

            txtCategoryName.setText(categoryName);
            cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
            channelRecyclerView.setLayoutManager(linearLayoutManager);
            channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
            channelRecyclerView.setAdapter(cAdapter);

            categoryLinear.setVisibility(View.VISIBLE);
            // The picker is closed whenever a channel list is shown, so the two panels are not
            // open together.
            genreLinear.setVisibility(View.GONE);
        }
    }


    /**
     * Handles remote keys. Digits build a channel number, up/down zap through channelData,
     * left/right step the browse cycle as the swipes do, and center either commits a typed number
     * or toggles the list. Every key is also passed to the superclass, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)) {

            // Each digit shows the entry field and appends the key's character; pressing 1 then 2
            // leaves "12".
            channelNoEdt.setVisibility(View.VISIBLE);

            if (channelNoEdt.getText().toString().equals("")) {
                channelNoEdt.setText(Character.toString((char) event.getUnicodeChar()));
            } else {
                String enterData = channelNoEdt.getText().toString();
                channelNoEdt.setText(enterData + Character.toString((char) event.getUnicodeChar()));
            }

            Log.e("Enter Char", Character.toString((char) event.getUnicodeChar()));

            // Every digit schedules its own commit 8 seconds later. The first one to run reads the
            // whole typed number and empties the field, while a center press commits sooner.
            channelNoEdt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelNoEdt.setVisibility(View.GONE);
                    String channelNo = channelNoEdt.getText().toString();

                    channelNoEdt.setText("");
                    try {
                        if (jsonArray.length() != 0) {
                            String churi = "", chName = "", chStatus = "";
                            // Searches every category in order for the first channel whose "chno"
                            // equals the typed text. The inner break ends that category and the
                            // outer break stops once a churi is found; if no channel matches,
                            // nothing changes.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("catlist");
                                if (jsonArray1.length() != 0) {
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        if (channelNo.equalsIgnoreCase(jsonArray1.getJSONObject(j).getString("chno"))) {
                                            churi = jsonArray1.getJSONObject(j).getString("churi");
                                            chName = jsonArray1.getJSONObject(j).getString("chname");
                                            chStatus = jsonArray1.getJSONObject(j).getString("chstatus");
                                            break;
                                        }
                                    }
                                }
                                if (!churi.equals("")) {
                                    break;
                                }
                            }

                            Log.e("Path", churi);
                            Log.e("Channel No", channelNo);
                            if (!churi.equals("")) {
                                // The log call comes before the status check, so a typed number is
                                // logged even when the channel is unsubscribed.
                                insertChannelLogDetails(channelNo, chName);
                                if (chStatus.equalsIgnoreCase("0")) {
                                    unsubscribeLinear.setVisibility(View.VISIBLE);
                                    releasePlayer();
                                } else {
                                    unsubscribeLinear.setVisibility(View.GONE);
                                    filePath = baseUrl + churi;
                                    createPlayer(filePath);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, 8000);
            // Focus is dropped so the field never keeps key input for itself.
            channelNoEdt.clearFocus();
        }

        switch (keyCode) {
            // Same ring step as the up swipe: the index grows and wraps to 0, the status decides
            // between playing and the overlay, and the switch is logged.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (channelData.size() != 0) {
                    if (channelData.size() != 1) {
                        channelPosition++;
                        if (channelPosition >= channelData.size())
                            channelPosition = 0;

                        Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                        if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                            releasePlayer();
                        } else {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath=baseUrl+channelData.get(channelPosition).getcChUri();
                            createPlayer(filePath);
                        }

                        insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());

                    }
                }
                break;

            // Same as the down swipe: index 0 wraps to the last channel, otherwise the index
            // decreases.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (channelData.size() != 0) {
                    if (channelData.size() != 1) {
                        if (channelPosition == 0) {
                            channelPosition = channelData.size() - 1;
                        } else {
                            channelPosition--;
                        }

                        Toast.makeText(getApplicationContext(), channelData.get(channelPosition).getChName(), Toast.LENGTH_SHORT).show();
                        if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                            unsubscribeLinear.setVisibility(View.VISIBLE);
                            releasePlayer();
                        } else {
                            unsubscribeLinear.setVisibility(View.GONE);
                            filePath=baseUrl+channelData.get(channelPosition).getcChUri();
                            createPlayer(filePath);
                        }

                        insertChannelLogDetails(channelData.get(channelPosition).getChNo(), channelData.get(channelPosition).getChName());
                    }
                }
                break;

            // Same browse step as the right swipe.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (categoryPosition == -1) {
                    categoryPosition = 0;
                } else if (categoryPosition == -2) {
                    categoryPosition = 0;
                } else if (categoryPosition == -3) {
                    categoryPosition = -2;
                } else {
                    categoryPosition++;
                    if (categoryPosition >= jsonArray.length()) {
                        categoryPosition = -3;
                    }
                }
                showGenreChannelList();
                break;

            // Same browse step as the left swipe.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (categoryPosition == -1) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == -2) {
                    categoryPosition = -3;
                } else if (categoryPosition == -3) {
                    categoryPosition = jsonArray.length() - 1;
                } else if (categoryPosition == 0) {
                    categoryPosition = -2;
                } else {
                    categoryPosition--;
                }

                showGenreChannelList();
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.e("Innnnnnnn", "Centerrr Clickkkkkkkkk");
                // While a number is being typed, center commits it at once with the same search as
                // the delayed commit. Otherwise it toggles the channel list, or only closes an
                // open genre picker; unlike a tap, it leaves the menu button alone.
                if (channelNoEdt.getVisibility() == View.VISIBLE) {
                    channelNoEdt.setVisibility(View.GONE);
                    String channelNo = channelNoEdt.getText().toString();

                    channelNoEdt.setText("");
                    channelNoEdt.requestFocus();
                    try {
                        if (jsonArray.length() != 0) {
                            String churi = "", chName = "", chStatus = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("catlist");
                                if (jsonArray1.length() != 0) {
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        if (channelNo.equalsIgnoreCase(jsonArray1.getJSONObject(j).getString("chno"))) {
                                            churi = jsonArray1.getJSONObject(j).getString("churi");
                                            chName = jsonArray1.getJSONObject(j).getString("chname");
                                            chStatus = jsonArray1.getJSONObject(j).getString("chstatus");
                                            break;
                                        }
                                    }
                                }
                                if (!churi.equals("")) {
                                    break;
                                }
                            }

                            Log.e("Path", churi);
                            Log.e("Channel No", channelNo);
                            if (!churi.equals("")) {
                                insertChannelLogDetails(channelNo, chName);
                                channelNoEdt.clearFocus();
                                if (chStatus.equalsIgnoreCase("0")) {
                                    unsubscribeLinear.setVisibility(View.VISIBLE);
                                    releasePlayer();
                                } else {
                                    unsubscribeLinear.setVisibility(View.GONE);
                                    filePath = baseUrl + churi;
                                    createPlayer(filePath);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (categoryLinear.getVisibility() == View.GONE) {
                        if (genreLinear.getVisibility() == View.VISIBLE) {
                            genreLinear.setVisibility(View.GONE);
                        } else {
                            categoryLinear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        categoryLinear.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the channel list, fills both channel lists from it, starts playing the
     * lowest-numbered channel and shows the full list. A non-cancelable progress dialog stays up
     * until a response or error arrives.
     */
    public void getChannelList() {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        // Both lists are cleared first so a repeated call does not append to the old entries.
        channelData.clear();
        sortedChannelData.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("RESPONSE", response);
                        try {
                            jsonArray = new JSONArray(response);
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("catlist");
                                    if (jsonArray1.length() != 0) {
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            // Each parsed channel object goes into both lists, so
                                            // right after loading both hold the same objects in
                                            // the same order.
                                            channelDataModel = new ChannelDataModel();
                                            channelDataModel.setChNo(jsonArray1.getJSONObject(j).getString("chno"));
                                            channelDataModel.setChName(jsonArray1.getJSONObject(j).getString("chname"));
                                            channelDataModel.setcChUri(jsonArray1.getJSONObject(j).getString("churi"));
                                            channelDataModel.setChGenre(jsonArray1.getJSONObject(j).getString("chgenre"));
                                            channelDataModel.setChstatus(jsonArray1.getJSONObject(j).getString("chstatus"));
                                            channelData.add(channelDataModel);
                                            sortedChannelData.add(channelDataModel);
                                        }
                                    }
                                    // One CategoryDataModel per category is added, carrying its
                                    // "cat" name and a reference to sortedChannelData.
                                    categoryDataModel = new CategoryDataModel();
                                    categoryDataModel.setCategoryName(jsonArray.getJSONObject(i).getString("cat"));
                                    categoryDataModel.setChannelData(sortedChannelData);
                                    categoryData.add(categoryDataModel);
                                }
                            }
                            Log.e("CategoryDataSize", "" + categoryData.size());

                            // Both lists are sorted by numeric channel number, so index 0 is the
                            // lowest-numbered channel across all categories.
                            Collections.sort(channelData, new SortByChannelNo());
                            Collections.sort(sortedChannelData, new SortByChannelNo());

                            // Playback switches to that lowest-numbered channel, or shows the
                            // unsubscribed overlay if its status is "0".
                            if (channelData.size() != 0) {
                                channelPosition = 0;
                                if (channelData.get(channelPosition).getChstatus().equalsIgnoreCase("0")) {
                                    releasePlayer();
                                    unsubscribeLinear.setVisibility(View.VISIBLE);
                                } else {
                                    unsubscribeLinear.setVisibility(View.GONE);
                                    filePath=baseUrl+channelData.get(channelPosition).getcChUri();
                                    createPlayer(filePath);
                                }
                            }

                            cAdapter = new ChannelListAdapter(PlayChannelActivity.this, sortedChannelData);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
                            channelRecyclerView.setLayoutManager(linearLayoutManager);
                            channelRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            channelRecyclerView.setAdapter(cAdapter);
                        } catch (Exception e) {
                            // Any parse error skips the remaining steps, but the dialog below is
                            // still dismissed.
                            e.printStackTrace();
                        }
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog is dismissed so the screen is not left
                        // blocked.
                        VolleyLog.d("ERRRRRRRRROR", "Error: " + error.getMessage());
                        pd.dismiss();
                    }
                });
        // Queued on the app-wide Volley queue; the callbacks above run once the response arrives.
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Downloads genre names, a JSON array of objects with a "genre" field, and shows them in the
     * genre picker. Choosing one there sets selectedGenre.
     */
    public void getGenreList() {
        genreData.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, genreUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("RESPONSE", response);
                        try {
                            genreJsonArray = new JSONArray(response);
                            if (genreJsonArray.length() != 0) {
                                for (int i = 0; i < genreJsonArray.length(); i++) {
                                    genreDataModel = new GenreDataModel();
                                    genreDataModel.setGenre(genreJsonArray.getJSONObject(i).getString("genre"));
                                    genreData.add(genreDataModel);
                                }
                            }

                            gAdapter = new GenreListAdapter(PlayChannelActivity.this, genreData);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayChannelActivity.this);
                            genreRecyclerView.setLayoutManager(linearLayoutManager);
                            genreRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            genreRecyclerView.setAdapter(gAdapter);

                            Log.e("GenreDataSize", "" + genreData.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The shared dialog is dismissed here only when the channel array already
                        // has entries; otherwise the channel callbacks close it.
                        if (jsonArray.length() != 0) pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("ERRRRRRRRROR", "Error: " + error.getMessage());
                        if (jsonArray.length() != 0) pd.dismiss();
                    }
                });
        AppController.getInstance().addToRequestQueue(stringRequest, "string_req");
    }

    /**
     * Reports a channel switch to the server with the stored user id, channel number and name. The
     * Retrofit call is asynchronous, so playback never waits for it.
     */
    public void insertChannelLogDetails(String chNo, String chName) {
        if (commonCode.checkInternet()) {
            ApiInterface apiService =
                    Api.getClient().create(ApiInterface.class);

            Call<ResponseDataModel> call = apiService.insertChannelLog(userId, chNo, chName);


            call.enqueue(new Callback<ResponseDataModel>() {
                @Override
                public void onResponse(Call<ResponseDataModel> call, retrofit2.Response<ResponseDataModel> response) {

                    Log.e("Resposce", response.toString());
                    // Only a reply of "logout" acts: it wipes every stored preference, including
                    // the user id and endpoints, opens LoginActivity with CLEAR_TOP and finishes
                    // this screen. Any other reply, or an empty body, is ignored.
                    if (response.body() != null && !response.body().response.equals("true") && response.body().response.equals("logout")) {
                        editor.clear();
                        editor.apply();
                        Intent intent = new Intent(PlayChannelActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDataModel> call, Throwable t) {
                    Log.e("Faile Result", t.toString());
                    // A failed call only shows a short toast; playback carries on.
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, nothing is sent and CommonCode shows its no-internet message.
            commonCode.showNoInternetConnection();
        }
    }

    class SortByChannelNo implements Comparator<ChannelDataModel> {
        // Sorts channels in ascending order of channel number
        public int compare(ChannelDataModel a, ChannelDataModel b) {
            // Both "chno" strings must parse as integers; comparing "8" with "10" gives 8 - 10 =
            // -2, so channel 8 sorts first.
            return Integer.parseInt(a.getChNo()) - Integer.parseInt(b.getChNo());
        }
    }

    /**
     * Static and holding only a weak reference, so the player that keeps this listener does not
     * also keep the activity reachable.
     */
    private static class MyPlayerListener implements MediaPlayer.EventListener {
        private WeakReference<PlayChannelActivity> mOwner;

        private MyPlayerListener(PlayChannelActivity owner) {
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {

            PlayChannelActivity player = mOwner.get();

            switch (event.type) {
                // At the end of a stream the player is released, leaving the surface empty until
                // the next switch, resume or reconnection.
                case MediaPlayer.Event.EndReached:
                    Log.d("PlayChannelActivity", "MediaPlayerEndReached");
                    player.releasePlayer();
                    break;
            }
        }
    }

    /**
     * Created once per activity and attached to every new MediaPlayer that createPlayer builds.
     */
    private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(this);

    /**
     * Builds a fresh LibVLC instance and MediaPlayer for the given address, binds the video to
     * surfaceView and starts playback. Every channel switch, resume and reconnection comes through
     * here.
     */
    private void createPlayer(String media) {
        // Releasing first means at most one LibVLC instance and one player exist at any time.
        releasePlayer();
        try {
            ArrayList<String> options = new ArrayList<String>();
            // Dropped HTTP streams are reconnected and logging is verbose; the deinterlace
            // settings are explained inline.
            options.add("--http-reconnect");
            options.add("--video-filter=deinterlace"); //Add the filter
            options.add("--deinterlace=-1");           //Auto mode
            options.add("--deinterlace-mode=Blend");   //This is the deinterlace method to use
            options.add("-vvv");

            libvlc = new LibVLC(options);

            mediaPlayer = new MediaPlayer(libvlc);
            mediaPlayer.setEventListener(mPlayerListener);

            // Seting up video output
            final IVLCVout vout = mediaPlayer.getVLCVout();
            // The output is bound to surfaceView and this activity is registered before attaching,
            // so onNewLayout reports the video size used by setSize.
            vout.setVideoView(surfaceView);
            vout.addCallback(this);
            vout.attachViews();

            Media m = new Media(libvlc, Uri.parse(media));
            // Hardware decoding is enabled without forcing it, and 500 ms of network caching is
            // requested for this media.
            m.setHWDecoderEnabled(true, false);
            m.addOption(":network-caching=500");
            mediaPlayer.setMedia(m);
            mediaPlayer.play();
        } catch (Exception e) {
            // Any failure while building or starting is reported only by a long toast.
            Toast.makeText(this, "Error in creating player!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tears down in order: stop playback, unregister and detach the video output, then free the
     * player and LibVLC. libvlc is set to null at the end so later calls return at once.
     */
    private void releasePlayer() {
        if (libvlc == null)
            return;
        mediaPlayer.stop();
        final IVLCVout vout = mediaPlayer.getVLCVout();
        vout.removeCallback(this);
        vout.detachViews();
        mediaPlayer.release();
        libvlc.release();
        libvlc = null;
    }

    /**
     * Surface events need no handling; sizing is driven by onNewLayout.
     */
    @Override
    public void onSurfacesCreated(IVLCVout vout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {

    }

    /**
     * Applies the last known video size again so the view fills the new screen dimensions after a
     * configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize(mVideoWidth, mVideoHeight);
    }

    /**
     * Playback starts or restarts with filePath whenever the screen returns to the foreground,
     * including the first launch before the channel list arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        createPlayer(filePath);
    }

    /**
     * The player is released whenever the screen leaves the foreground, for example when the
     * profile or dashboard opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    /**
     * Releases the player and removes the connectivity receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        unregisterReceiver(receiver);
    }

    /**
     * Sets the surface buffer to the video resolution and stretches the view to the whole display.
     */
    private void setSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // A product of 1 or less means the size is not known yet, such as 0x0 or 1x1, so nothing
        // changes.
        if (mVideoWidth * mVideoHeight <= 1)
            return;

        // force surface buffer size
        holder.setFixedSize(mVideoWidth, mVideoHeight);

        // set display size to the full screen
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        // The view takes the full display size without keeping the aspect ratio; a 720x576 stream
        // on a 1920x1080 screen is stretched to fill it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        lp.width = displayMetrics.widthPixels;
        lp.height = displayMetrics.heightPixels;
        surfaceView.setLayoutParams(lp);
        surfaceView.invalidate();
    }

    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight,
                            int sarNum, int sarDen) {
        // Layout reports with a zero width or height are ignored, so a known size is never
        // overwritten by an empty one.
        if (width * height == 0)
            return;

        // store video size
        mVideoWidth = width;
        mVideoHeight = height;
        setSize(mVideoWidth, mVideoHeight);
    }

    /**
     * Inner class so it can reach the offline overlay, the connection flag and the player of this
     * activity.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            Log.v("Play Channel", "Receieved notification about network status");
            isNetworkAvailable(context);

        }

        /**
         * Scans every network and returns true at the first one in the CONNECTED state. Only a
         * change from disconnected to connected hides the overlay and restarts playback with
         * filePath; repeated connected reports do nothing.
         */
        private boolean isNetworkAvailable(Context context) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
                if (netInfoArray != null) {
                    for (int i = 0; i < netInfoArray.length; i++) {
                        if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                            if (!isConnected) {
                                Log.v("Play Channel Activity", "Now you are connected to Internet!");
                                isConnected = true;
                                if (noInternetDialogLinear.getVisibility() == View.VISIBLE) {
                                    noInternetDialogLinear.setVisibility(View.GONE);
                                }
                                createPlayer(filePath);
                            }
                            return true;
                        }
                    }
                }
            }
            // With no connected network the overlay is shown on every report, and the flag is
            // reset so the next connection restarts the player.
            Log.v("Play Channel Activity", "You are not connected to Internet!");
            isConnected = false;
            noInternetDialogLinear.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * Reads the connection state kept by ConnectivityReceiver and passes it to showSnack.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    private void showSnack(boolean isConnected) {

        // Only restarts playback with filePath when connected; a disconnected state shows nothing.
        if (isConnected) {
            createPlayer(filePath);
        }
    }
}
