/*
 * Hosts a two-page swipe pager, search and downloads, kept in step with a tab bar; runs video
 * searches from the action-bar search widget; and starts and tracks background downloads. A link
 * in the launch intent is wrapped and handed to AppContext with request code 1. Its result comes
 * back in onActivityResult, which writes a row to the video table, adds a view to the downloads
 * page and starts DownloadService with that row's id. While the activity is resumed,
 * progressReceiver takes the three download broadcast actions and updates the matching view.
 * runningDownloads maps each started row id to its service Intent so onDestroy can stop them all.
 */
package com.galderix.ui;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.budgetplanner.free.v1.R;
import com.galderix.services.DownloadService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ui.AppContext;
import app.ui.BaseActivity;
import app.ui.DownloadsFragment;
import app.ui.ResizeLayout;
import app.SearchAnimationListener;
import app.ui.SearchFragment;
import app.ui.SearchMenuHelper;
import app.ui.SearchResultPresenter;
import app.ui.SearchWidget;
import app.ui.SectionsPagerAdapter;
import app.ui.SerializableRecord;
import app.ui.SwipePager;
import app.ui.TabController;
import app.ui.TabSelection;
import app.ui.VideoDatabase;
import app.ui.VideoDownload;
import app.ui.VideoSearchTask;

/**
 * The activity registers itself as the listener for its own tabs and for queries submitted in the
 * search widget, so tab clicks and query submission both land in methods below.
 */
public class MainActivity extends BaseActivity implements TabController.TabListener, SearchWidget.QueryListener
{
    public SearchWidget searchWidget;
    private SwipePager pager;
    public DownloadsFragment downloadsFragment;
    public SearchFragment searchFragment;
    private SectionsPagerAdapter pagerAdapter;
    private ResizeLayout mainLayout;
    public Context appContext;
    /**
     * Keys are String.valueOf of a download's database row id, and values are the exact Intent
     * passed to startService. The same Intent is later needed to stop that service. The map is
     * created in onCreate, so it is null before that.
     */
    public HashMap<String, Intent> runningDownloads;
    /**
     * Created in onCreate with the application context; onActivityResult inserts and, on failure,
     * deletes rows through it.
     */
    private VideoDatabase videoDatabase;
    private TabController tabController;
    private Intent launchIntent;
    public static boolean sEnabled = true;

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Walks the map with an explicit iterator so entries can be removed while iterating;
        // removing through the map itself inside this loop would throw
        // ConcurrentModificationException. Each running download service is stopped with the
        // Intent that started it.
        Iterator<Map.Entry<String, Intent>> iter = runningDownloads.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String,Intent> entry = iter.next();
            Intent currentIntent = entry.getValue();

            stopService(currentIntent);
            iter.remove();
        }

        super.onDestroy();
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The receiver is registered here and unregistered in onPause, so broadcasts are only
        // handled while the activity is in the foreground. Registering it twice without that
        // pairing would leak it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galderix.download.PROGRESS");
        intentFilter.addAction("com.galderix.download.FINISH");
        intentFilter.addAction("com.galderix.download.NOT_FOUND");

        // From API 33 a flag is required for runtime receivers. RECEIVER_NOT_EXPORTED keeps
        // broadcasts sent by other apps from reaching progressReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(progressReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(progressReceiver, intentFilter);
        }
    }

    public final Intent getDownloadIntent(String videoId)
    {
        // Lookup is by the row id as a string, for example "42". If the map has not been created
        // yet, the lookup throws and the catch yields null, the same result as for an unknown id.
        try {
            return runningDownloads.get(videoId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Must mirror the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(progressReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Lifting every thread-policy check means work done later on the main thread, such as disk
        // or network I/O, is not flagged or penalised by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        appContext = getApplicationContext();

        pager = (SwipePager) findViewById(R.id.pager);

        launchIntent = getIntent();
        String intentUrl = null;
        // getData() returns null when the activity was launched without a URI, and the resulting
        // exception is swallowed so intentUrl stays null and no link is opened below.
        try {
            intentUrl = this.launchIntent.getData().toString();
        } catch (Exception e) {

        }

        pager.setOffscreenPageLimit(1);
        tabController = createTabController();

        // The adapter must be attached before tabs are added so that page indexes 0 and 1 exist
        // when tabs are selected; tab order here, search then downloads, defines those indexes.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabController.init();

        String searchText = getResources().getString(R.string.tab_search);
        String downloadsText = getResources().getString(R.string.tab_downloads);

        tabController.addTab(tabController.newTab().setText(searchText).setTabListener(this));
        tabController.addTab(tabController.newTab().setText(downloadsText).setTabListener(this));

        SwipePager.PageChangeListener changeListener = new SwipePager.PageChangeListener()
        {
            @Override
            public void onPageSelected(int position) {
                Log.d("position", position + "");
                // Swiping to a page selects the tab with the same index, and onTabSelected moves
                // the pager to the tab's position. The two listeners together keep pager and tabs
                // aligned in both directions.
                tabController.selectTab(position);
            }
        };

        pager.setOnPageChangeListener(changeListener);

        // Index 1 is the downloads page, so a "select_tab" extra of "downloads" opens there. Any
        // other value, or no extra, leaves the pager on page 0.
        String openTab = launchIntent.getStringExtra("select_tab");
        if (openTab != null) {
            if (openTab.equals("downloads")) {
                pager.setCurrentItem(1);
            }
        }

        videoDatabase = new VideoDatabase(this.getApplicationContext());
        runningDownloads = new HashMap<String, Intent>();

        // Adicionando listener para ajustar SearchBar de acordo com o teclado
        mainLayout = (ResizeLayout) findViewById(R.id.mainLayout);
        ResizeLayout.ResizeListener resizeListener = new ResizeLayout.ResizeListener()
        {
            @Override
            public void onResizeSmall() {
                // A small layout is taken to mean the soft keyboard is showing, so the search area
                // is collapsed to leave room.
                searchFragment.collapseSearch();
            }

            @Override
            public void onResizeLarge() {
                // The views are looked up again on each resize because they may not exist yet. The
                // null check on searchResults covers that case.
                searchFragment.searchResults = (GridView) searchFragment.activity.findViewById(R.id.searchResults);
                searchFragment.progressBar = (ProgressBar) searchFragment.activity.findViewById(R.id.searchProgress);
                // Only expand again when nothing else is shown in the search tab
                if (searchFragment.searchResults != null
                        && searchFragment.searchResults.getVisibility() != View.VISIBLE
                        && searchFragment.progressBar.getVisibility() != View.VISIBLE
                        && searchFragment.messageView.getVisibility() != View.VISIBLE
                        && searchFragment.collapsed) {
                    Log.d("AIIII", "OI");
                    searchFragment.expandSearch();
                }
            }
        };

        // The listener reads the searchFragment field each time it fires, so that field must be
        // set before the first resize.
        mainLayout.listeners.add(resizeListener);

        // The link is wrapped in a SerializableRecord and passed as the "video" extra. Request
        // code 1 is what onActivityResult checks for before it starts a download.
        if (intentUrl != null) {
            SerializableRecord video = new SerializableRecord(); // fonte dos dados
            video.setData(intentUrl);

            Intent intent = new Intent(this, AppContext.class);
            intent.putExtra("video", video);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The widget comes from the inflated menu item, so searchWidget stays null until the
        // options menu has been created.
        searchWidget = (SearchWidget) SearchMenuHelper.getActionView(searchItem);

        // Getting the 'search' service
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Searchable info is attached only when the search service is available; the query
        // listener below is set either way.
        if (null != searchManager) {

            // Getting the searchable info of this activity
            final SearchableInfo searchableInfo = searchManager.getSearchableInfo(this.getComponentName());

            searchWidget.setSearchableInfo(searchableInfo);
        }

        // Listener for search queries
        searchWidget.setOnQueryTextListener(this);

        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String queryText)
    {
        // Fechando teclado virtual
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Throws when no view has focus, since getCurrentFocus() is then null. That case is
            // ignored because there is no keyboard to hide.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

        // Levando view para index da primeira aba
        pager.setCurrentItem(0);

        ConnectivityManager conMgr = (ConnectivityManager) searchFragment.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // Treats "connecting" as online. No active network at all, where activeNetwork is null,
        // shows the offline state instead of starting a search.
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        if (!isConnected) {
            searchFragment.showOffline();
        } else {
            // The grid and progress bar are looked up again on every submission, in the same way
            // as in onResizeLarge, because the fragment's views may have been recreated since the
            // last lookup.
            searchFragment.resetViews();
            searchFragment.searchResults = (GridView) searchFragment.activity.findViewById(R.id.searchResults);
            searchFragment.progressBar = (ProgressBar) searchFragment.activity.findViewById(R.id.searchProgress);
            if (searchFragment.progressBar != null) {
                searchFragment.progressBar.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(searchFragment.activity, R.anim.push_up_in);
                // The progress bar slides in over 500 ms, and SearchAnimationListener is given the
                // fragment so it can act when the animation ends.
                animation.setDuration(500L);
                animation.setAnimationListener(new SearchAnimationListener(searchFragment));
                searchFragment.progressBar.startAnimation(animation);
            }
            // The old results are hidden while the new query runs. The presenter receives the
            // task's output for searchFragment.
            searchFragment.searchResults.setVisibility(View.GONE);

            SearchResultPresenter presenter = new SearchResultPresenter(searchFragment);
            new VideoSearchTask(presenter).execute(queryText);
        }

        // Returning true tells the widget the submission was handled, so no default search action
        // is launched.
        return true;
    }

    @Override
    public final void onTabSelected(TabSelection.Tab tab)
    {
        // Tab positions match page indexes because both tabs were added in pager order in
        // onCreate.
        pager.setCurrentItem(tab.getPosition());
    }

    BroadcastReceiver progressReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every download broadcast carries the affected VideoDownload under "video". Without
            // it there is nothing to update, so the broadcast is dropped.
            VideoDownload video = (VideoDownload) intent.getSerializableExtra("video");
            Log.d("bool3", Boolean.toString(intent.getBooleanExtra("isMp3", false)));

            if (video == null) {
                return;
            }

            // The view is found by database row id. A download whose view is not currently in the
            // downloads list is ignored for all three actions.
            View grid = downloadsFragment.findVideoView(video.dbId);
            if (grid == null) {
                return;
            }

            // A PROGRESS broadcast updates the bar with video.progress and the status line with
            // the text the download object builds. A NOT_FOUND broadcast hides the view. A FINISH
            // broadcast passes the finished download to addVideoView.
            if (action.equals("com.galderix.download.PROGRESS")) {
                ProgressBar pbar = (ProgressBar) grid.findViewById(R.id.videoDownloadProgress);
                pbar.setProgress(video.progress);
                TextView text = (TextView) grid.findViewById(R.id.videoStatus);
                text.setText(video.getStatusText());
            } else if (action.equals("com.galderix.download.NOT_FOUND")) {
                // Escondendo view
                grid.setVisibility(View.GONE);
            } else if (action.equals("com.galderix.download.FINISH")) {
                Log.d("APPPP", "CHEGOU");
                Log.d("NewDown", video.path);
                Log.d("tessst", video.path);

                downloadsFragment.addVideoView(video);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code used when opening AppContext from onCreate; other request codes
        // only reach the keyboard hiding at the end.
        if (requestCode == 1) {
            Serializable downloadExtra;

            // When the launched activity returns no Intent, for example when it is cancelled, data
            // is null. The call then throws and the method returns before the keyboard is hidden.
            try {
                downloadExtra = data.getSerializableExtra("download");
            } catch (Exception e) {
                return;
            }

            if (downloadExtra != null) {
                VideoDownload video = (VideoDownload) downloadExtra;

                // The audio-only choice is forwarded unchanged to DownloadService as the "isMp3"
                // extra.
                boolean isMp3 = data.getExtras().getBoolean("isMp3");

                ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
                if (!isConnected) {
                    searchFragment.showOffline();
                } else {
                    if (downloadsFragment == null) {
                        Log.d("NULO", "FRAGMENTO");
                    }

                    try {
                        // Persistindo Download no banco de dados
                        ContentValues values = new ContentValues();
                        // Every column is stored as text. A new row starts as downloading "1",
                        // completed "0" and progress "0".
                        values.put("vid", video.vid);
                        values.put("title", video.getTitle());
                        values.put("duration", String.valueOf(video.getDuration()));
                        values.put("thumbnail", video.getThumbnail());
                        values.put("size", String.valueOf(video.size));
                        values.put("downloading", "1");
                        values.put("completed", "0");
                        values.put("path", video.path);
                        values.put("url", video.getUrl());
                        values.put("type", video.type);
                        values.put("quality", video.quality);
                        values.put("progress", "0");
                        values.put("fileurl", video.fileUrl);
                        // The row id returned by the insert becomes both dbId and id. For example,
                        // row 42 gives dbId 42, is keyed as "42" in runningDownloads and is used
                        // by progressReceiver to find the view.
                        video.dbId = (int) videoDatabase.insert(values, "video");
                        video.id = video.dbId;

                        // Levando view para aba de downloads caso nao esteja la
                        try {
                            // An exception before the service is recorded in runningDownloads
                            // removes the row again below.
                            downloadsFragment.addVideoView(video);

                            // Adicionando download a service de downloads
                            Intent videoIntent = new Intent(this, DownloadService.class);
                            videoIntent.putExtra("video", video);
                            videoIntent.putExtra("isMp3", isMp3);
                            startService(videoIntent);

                            // The id is recorded only after startService returns. An exception
                            // thrown after this point, such as from hiding the keyboard, keeps the
                            // row and the running service.
                            runningDownloads.put(String.valueOf(video.dbId), videoIntent);


                            pager.setCurrentItem(1);

                            // Fechando teclado virtual
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception e) {
                            // If the failure happened before the id was recorded, the row just
                            // inserted is deleted and a short failure toast is shown, so no
                            // download row is left without a service.
                            if (!runningDownloads.containsKey(String.valueOf(video.dbId))) {
                                videoDatabase.delete("video", "id = ?", String.valueOf(video.dbId));
                                Toast.makeText(this, R.string.alert_download_fail, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Fechando teclado virtual
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard may already be hidden by the inner block; throws from a
                        // null focus are ignored here as well.
                        try {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception e) {
                        }
                    } catch (Exception e) { }
                }
            }
        }

        // Fechando teclado virtual
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs for every request code and result that reaches this point, so the keyboard is
        // closed when returning from any launched activity.
        try {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
