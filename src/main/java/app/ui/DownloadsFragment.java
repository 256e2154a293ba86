package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.budgetplanner.free.v1.R;
import com.galderix.ui.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows completed downloads as rows, with play, share, delete and cancel actions through a context
 * menu.
 */
public final class DownloadsFragment extends BaseFragment {

    private LinearLayout          downloadList;
    private View                  rootView;
    private VideoDatabase         database;
    /**
     * Appended together with downloads in addVideoView, so index i of one pairs with index i of
     * the other.
     */
    private ArrayList<View>       downloadViews;
    private ArrayList<VideoDownload> downloads;
    private VideoDownload            selectedDownload;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Not attached here; rows are added to downloadList by addVideoView.
        rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        downloadList = (LinearLayout) rootView.findViewById(R.id.videoDownloadList);
        // The application context means the database holds no reference to the activity.
        database = new VideoDatabase(getActivity().getApplicationContext());

        downloadViews = new ArrayList<View>();
        downloads = new ArrayList<VideoDownload>();
        // Must come after both lists are created, since loadDownloads calls addVideoView, which
        // uses them.
        loadDownloads();
        return rootView;
    }

    /**
     * The host must be a MainActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onAttach(Activity activity) {
        ((MainActivity) activity).downloadsFragment = this;
        super.onAttach(activity);
    }

    @Override
    public final void onDetach() {
        Log.d("DETACH", "AFFFF");
        super.onDetach();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setup();

    }

    /**
     * Creates or refreshes the row for video.id. New rows go to the top of downloadList while the
     * two lists are appended. Returns the list container, not the row.
     */
    public final LinearLayout addVideoView(final VideoDownload video) {
        final int id = video.id;
        boolean addToArray = false;
        View videoView = findVideoView(id);
        if (videoView != null) {
            String str = String.valueOf(id);
            for (int count = 0; count < downloadViews.size(); count++) {
                if (downloadViews.get(count).getTag().equals(str)) {
                    // The matching record is replaced by this video.
                    downloads.set(count, video);
                    break;
                }
            }
        } else {
            addToArray = true;
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            videoView = inflater.inflate(R.layout.video_download, downloadList, false);
            // The id as text; findVideoView and onCreateContextMenu read it back.
            videoView.setTag(String.valueOf(id));
            videoView.setId(id);
        }

        TextView videoTitle = (TextView) videoView.findViewById(R.id.videoTitle);

        TextView videoDuration = (TextView) videoView.findViewById(R.id.videoDuration);
        TextView videoStatus = (TextView) videoView.findViewById(R.id.videoStatus);
        ImageView videoThumbnail = (ImageView) videoView.findViewById(R.id.videoThumbnail);
        ProgressBar downloadProgress = (ProgressBar) videoView.findViewById(R.id.videoDownloadProgress);
        ImageButton videoShare = (ImageButton) videoView.findViewById(R.id.videoShareGeneral);
        ImageButton videoWhatsapp = (ImageButton) videoView.findViewById(R.id.videoShareWhatsapp);

        videoDuration.setText(FormatUtils.formatTime(video.getDuration()));
        // Dots show as spaces in the title only; the file path below uses the raw title.
        videoTitle.setText(video.getTitle().replace(".", " "));

        String videoDownloadStatus;
        OnClickListener listener = null;

        if (video.completed) {
            videoShare.setVisibility(View.VISIBLE);
            videoWhatsapp.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);

            videoDownloadStatus = getActivity()
                    .getResources()
                    .getString(R.string.status_download_completed);

            Log.d("NewDown", video.path);
            // path + title + "." + type, e.g. "/videos/" + "clip" + "." + "mp4" gives
            // "/videos/clip.mp4"; path must end with a separator.
            String filePath = String.valueOf(video.path) + (video.getTitle()) + "." + video.type;
            Bitmap thumb;
            // createVideoThumbnail returns null when the file cannot be read, which leaves the
            // image empty.
            thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
            videoThumbnail.setScaleType(ScaleType.CENTER_CROP);
            videoThumbnail.setImageBitmap(thumb);
            videoThumbnail.setScaleType(ScaleType.CENTER_CROP);
            listener = new View.OnClickListener() {

                @Override
                public final void onClick(View v) {

                    Log.d("NewDown", video.path);
                    String filePath = String.valueOf(video.path) + (video.getTitle()) + "." + video.type;
                    Log.d("filePath", filePath);
                    File file = new File(filePath);
                    // Checked at click time, since the file can be removed after the row was
                    // built.
                    if (file.exists()) {
                        Log.d("play", "up " + file.toString());
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);

                        file = new File(filePath.toString());
                        intent.setDataAndType(Uri.fromFile(file), "video/*");
                        startActivity(intent);
                    } else {
                        Log.d("VAI", "NAO FOI");
                        String vDownloadStatus = getActivity()
                                .getResources()
                                .getString(R.string.notice_file_deleted);
                        Toast.makeText(getActivity(), vDownloadStatus, 5000).show();
                    }
                    Log.d("VAI", "HIHIH");
                }
            };

            OnClickListener onClickWhatsappListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("whats", "up");
                    Context context = getActivity();

                    Log.d("NewDown", video.path);
                    String filePath = String.valueOf(video.path) + video.getTitle() + "." + video.type;

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("video/*");
                    waIntent.setPackage("com.whatsapp");

                    boolean isAppInstalled = false;
                    // getApplicationInfo throws NameNotFoundException when the package is absent,
                    // which selects the toast below.
                    try {
                        context.getPackageManager().getApplicationInfo("com.whatsapp", 0);
                        isAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isAppInstalled = false;
                    }

                    if (isAppInstalled) {
                        waIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                        context.startActivity(waIntent);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.notification_whatsapp_not_installed),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            };

            OnClickListener onClickShareListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("share", "up");
                    FragmentActivity context = getActivity();
                    Log.d("NewDown", video.path);
                    String filePath = String.valueOf(video.path) + video.getTitle() + "." + video.type;
                    ShareHelper.share(context, filePath);
                }
            };

            videoWhatsapp.setOnClickListener(onClickWhatsappListener);
            videoShare.setOnClickListener(onClickShareListener);
        } else {
            videoDownloadStatus = getActivity().getResources().getString(
                    R.string.status_download_waiting);

            // Unfinished download: thumbnail is fetched from the thumbnail URL off the UI thread.
            new ThumbnailLoader(videoThumbnail).execute(video.getThumbnail());

            listener = new OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // For unfinished rows the context menu offers only cancel.
                    getActivity().openContextMenu(view);
                }
            };
        }
        videoView.setOnClickListener(listener);

        videoStatus.setText(videoDownloadStatus);

        if (addToArray) {
            // Position 0 puts the latest added row on top; loadDownloads adds in ascending id, so
            // the highest id shows first.
            downloadList.addView(videoView, 0);
            downloadViews.add(videoView);
            downloads.add(video);
        }

        // Lets both long-press and openContextMenu reach onCreateContextMenu for this row.
        registerForContextMenu(videoView);
        return downloadList;
    }

    /**
     * Downloads a bitmap from a URL in the background and sets it on the given view.
     */
    final class ThumbnailLoader extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;

        @Override
        protected final Bitmap doInBackground(String... params) {
            // Only the first URL is used.
            return downloadBitmap(params);
        }

        @Override
        protected final void onPostExecute(Bitmap result) {
            // Runs on the UI thread; a null result from a failed download clears the image.
            imageView.setImageBitmap(result);
        }

        public ThumbnailLoader(ImageView imageView) {
            this.imageView = imageView;
        }

        private Bitmap downloadBitmap(String... url) {
            Bitmap bitmap = null;
            try {
                InputStream stream = new URL(url[0]).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(stream);
                } finally {
                    stream.close();
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

    }

    /**
     * Linear search by tag; null when no row has this id.
     */
    public final View findVideoView(int id) {
        String tag = String.valueOf(id);
        View view;

        for (int count = 0; count < downloadViews.size(); count++) {
            view = downloadViews.get(count);

            if (view.getTag().equals(tag)) {
                return view;
            }
        }

        return null;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v,
                                          ContextMenu.ContextMenuInfo menuInfo) {
        Log.d("OIIII", "LEGAL");
        VideoDownload video = null;

        // The tag set in addVideoView; a view without a numeric tag throws NumberFormatException.
        int id = Integer.parseInt((String) v.getTag());
        for (VideoDownload vd : downloads) {
            if (vd.id == id) {
                video = vd;
                break;
            }
        }
        if (video == null)
            return;

        // Kept for onContextItemSelected, which gets no view.
        this.selectedDownload = video;

        if (video.completed) {
            menu.setHeaderTitle(video.getTitle());
            String opPlay = getContext().getString(R.string.context_menu_option_play);
            String opShare = getContext().getString(R.string.context_menu_option_share);
            String opDelete = getContext().getString(R.string.context_menu_option_delete);
            String opProperties = getContext().getString(R.string.context_menu_option_info);
            // Item ids: 0 play, 1 share, 2 delete, 4 cancel; onContextItemSelected dispatches on
            // these ids.
            menu.add(0, 0, 0, opPlay);
            menu.add(1, 1, 1, opShare);
            menu.add(2, 2, 2, opDelete);


        } else {
            menu.setHeaderTitle(video.getTitle());
            String opCancel = getContext().getString(R.string.context_menu_option_cancel);
            menu.add(4, 4, 4, opCancel);
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Acts on the row from the last menu opened; without one nothing happens.
        VideoDownload video = selectedDownload;
        if (video == null)
            return false;
        Log.d("NewDown", video.path);
        String filePath = String.valueOf(video.path) + video.getTitle() + "." + video.type;
        // Captured so the confirm handlers can hide the row later.
        final View container = findVideoView(video.id);

        if (item.getItemId() == 0) {
            File playFile = new File(filePath);
            if (playFile.exists()) {
                Uri uri = Uri.fromFile(playFile);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
            } else {
                String vDownloadStatus = getActivity()
                        .getResources()
                        .getString(R.string.notice_file_deleted);
                Toast.makeText(getActivity(), vDownloadStatus, Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == 1) {
            FragmentActivity context = getActivity();
            Log.d("NewDown", video.path);
            ShareHelper.share(context, filePath);
        } else if (item.getItemId() == 2) {
            FragmentActivity context = getActivity();

            new AlertDialog.Builder(context)
                    .setIcon(R.drawable.icon)
                    .setTitle(R.string.context_menu_option_delete)
                    .setMessage(R.string.alert_delete_notification)
                    .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public final void onClick(DialogInterface dialog, int arg1) {
                            File cancelFile = new File(filePath);
                            if (cancelFile.exists()) {
                                try {
                                    cancelFile.delete();
                                } catch (Exception e) {
                                }
                            }
                            // Removes the record and hides the row; downloadViews and downloads
                            // keep their entries.
                            database.delete("video", "id = \"" + video.id + "\"");
                            container.setVisibility(View.GONE);
                        }
                    }).setNegativeButton(R.string.label_no, null).show();

        } else if (item.getItemId() == 3) {


        } else if (item.getItemId() == 4) {
            FragmentActivity context = getActivity();

            new AlertDialog.Builder(context)
                    .setIcon(R.drawable.icon)
                    .setTitle(R.string.context_menu_option_cancel)
                    .setMessage(R.string.alert_cancel_notification)
                    .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public final void onClick(DialogInterface dialog, int arg1) {
                            Log.d("NewDown", video.path);
                            File cancelFile = new File(filePath);
                            if (cancelFile.exists()) {
                                try {
                                    cancelFile.delete();
                                } catch (Exception e) {
                                }
                            }
                            MainActivity activity = (MainActivity) getActivity();

                            String vid = String.valueOf(video.id);
                            Intent downloadIntent = activity.getDownloadIntent(vid);

                            // A null intent means no running download service for this id;
                            // stopping and removing are skipped then.
                            if (downloadIntent != null) {
                                activity.stopService(downloadIntent);
                                activity.runningDownloads.remove(vid);
                            }
                            database.delete("video", "id = \"" + video.id + "\"");
                            container.setVisibility(View.GONE);
                        }
                    }).setNegativeButton(R.string.label_no, null).show();
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Reads completed rows in ascending id and builds a row view for each.
     */
    private void loadDownloads() {
        ArrayList<VideoDownload> videos = new ArrayList<VideoDownload>();
        String query = "SELECT * FROM video WHERE completed = 1 ORDER BY id ASC;";

        // Replaces database.db with a fresh read-write handle, closed again on both branches
        // below.
        database.db = SQLiteDatabase.openDatabase(database.path, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = database.db.rawQuery(query, null);
        // An empty result still closes the cursor and database before any view is built.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                VideoDownload video = new VideoDownload();
                video.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                video.vid = cursor.getString(cursor.getColumnIndex("vid"));
                video.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                video.path = cursor.getString(cursor.getColumnIndex("path"));
                Log.d("pathas", cursor.getString(cursor.getColumnIndex("path")));
                video.id = cursor.getInt(cursor.getColumnIndex("id"));
                video.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                video.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
                video.size = cursor.getInt(cursor.getColumnIndex("size"));
                video.type = cursor.getString(cursor.getColumnIndex("type"));
                // Flags are stored as integers; only 1 counts as true.
                video.completed = cursor.getInt(cursor.getColumnIndex("completed")) == 1;
                video.downloading = cursor.getInt(cursor.getColumnIndex("downloading")) == 1;
                video.quality = cursor.getString(cursor.getColumnIndex("quality"));
                video.progress = cursor.getInt(cursor.getColumnIndex("progress"));
                videos.add(video);
            } while (cursor.moveToNext());
            cursor.close();
            database.db.close();
            Log.d("SamPL", "query: " + query);
        } else {
            cursor.close();
            database.db.close();
        }

        Log.d("dbSize", String.valueOf(videos.size()));
        // Rows are built after the database is closed; addVideoView does not touch it.
        for (int i = 0; i < videos.size(); i++) {
            VideoDownload video = videos.get(i);
            Log.d("NewDown", videos.get(i).path);
            Log.d("thepaths", "paths" + videos.get(i).path);
            addVideoView(video);
        }

    }

}
