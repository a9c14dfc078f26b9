/*
 * Shared base for the app's activities. onCreate installs a two-level layout, a root container
 * holding an inner content container, and setContentView and the title-bar helpers insert views
 * into it. It also registers a storage-check receiver that lives until onDestroy. onResume and
 * onPause pair the registration of the playback event subscriber with calls into b_2, and onResume
 * also resets app-wide background flags. Static helpers check free space, pause downloads and show
 * cleanup dialogs. Other methods bind advertisement images, show share, download and subscribe
 * dialogs, and send stat reports. Nested receivers turn broadcasts into empty hook methods that
 * subclasses override.
 */
package com.tortemex.discovery.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.b_2;
import com.bosch.myspin.serversdk.c_2;
import com.google.gson.Gson;
import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.car.CarFlags;
import com.tortemex.discovery.car.CarMainActivity;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.download.FileStorage;
import com.tortemex.discovery.fragment.ShareFragment;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.NetworkUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.Switches;
import com.tortemex.discovery.toolbox.TimeUtils;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.ui.StatusBarTintManager;
import com.tortemex.discovery.ui.StatusBarUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends ActionBarActivity implements c_2 {

    /**
     * Static, so the last advertisement fetched by any activity stays readable from every other
     * class until it is replaced by the next response.
     */
    public static Advertisement splashAd;
    /**
     * Projection of the modification date and file data path columns, for media store audio
     * queries.
     */
    static final String[] mediaColumns = new String[]{MediaStore.Audio.AudioColumns.DATE_MODIFIED,
            MediaStore.Audio.AudioColumns.DATA};
    /**
     * Bound to this activity and registered with EventBus only between onResume and onPause, so
     * playback events reach an activity only while it is in the foreground.
     */
    private final PlaybackEventSubscriber eventSubscriber = new PlaybackEventSubscriber(this);
    /**
     * These three views are assigned only by the title-bar helpers, so they stay null unless one
     * of those helpers has been called.
     */
    ImageView closeButton;
    TextView titleText;
    ImageView refreshButton;
    /**
     * Set false in onCreate and true in onDestroy, and read through isActivityDestroyed so async
     * callbacks can tell whether the activity is gone.
     */
    private boolean destroyed;
    private CheckReceiver checkReceiver;
    /**
     * Inner frame that receives the subclass layout. It is null until onCreate has run, and
     * setContentView throws in that case.
     */
    private FrameLayout contentContainer;
    /**
     * Outer frame that receives title bars through attachView. onResume makes it visible again
     * after hideContainer.
     */
    FrameLayout rootContainer;

    /**
     * The translucent flag is only set on KitKat and later, while the tint manager is applied on
     * every version with one fixed color.
     */
    public static void setStatusBarTint(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        StatusBarTintManager tintManager = new StatusBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.parseColor("#ffe14138"));
    }

    /**
     * The annotation only silences the API-level lint check, so callers must do the SDK check
     * themselves, as setStatusBarTint does.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity, boolean isOpen) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (isOpen) {
            // OR sets the translucent-status bit and AND with its complement clears it, leaving
            // all other window flags unchanged.
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Changing the flags on the attributes object has no effect until it is passed back to the
        // window here.
        window.setAttributes(layoutParams);
    }

    /**
     * Runs at most once per process while StartActivity.storageDialogShown stays false, because
     * both warning paths set that flag. Below the 50M threshold the warning ignores every
     * preference. Above it, the decision goes to showStorageCleanDialog, which adds its own 200M
     * upper bound.
     */
    static void checkStorage(final Context context) {
        if (!StartActivity.storageDialogShown) {
            long items = FileStorage.getAvailableBytes(PrefsManager.getInstance().getString("current_path"));
            // At most 50M left: stop the running downloads and ask the user to clean up
            if (items <= 50 * 1024 * 1024) {
                StatReporter.onEvent("POP_50");
                StartActivity.storageDialogShown = true;
                ArrayList<DownloadAudio> downloadList = DownloadManager.getDownloadingAudios();
                // Collects the ids of every audio currently downloading so that a single
                // pauseDownloads call stops them all before the dialog appears.
                long[] ids = new long[downloadList.size()];
                for (int i = 0; i < downloadList.size(); i++) {
                    DownloadAudio audio = downloadList.get(i);
                    ids[i] = audio._id;
                }
                DownloadManager.pauseDownloads(context, ids);
                new AlertDialog.Builder(context).setTitle(R.string.title_warn)
                        .setMessage("哈喽，您手机储存空间不足50M了，请清理无效文件！")
                        .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("清理已下载", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface p1, int p2) {
                                Intent intent = new Intent(context, CacheActivity.class);
                                context.startActivity(intent);
                            }
                        })
                        .create().show();
            } else {
                // Each flag read with getBooleanOrFalse counts as false when it was never written.
                long startTime = PrefsManager.getInstance().getLong("key_app_start_time");
                boolean dialognotshow = PrefsManager.getInstance().getBooleanOrFalse("memorydialognotshow");
                boolean session = PrefsManager.getInstance().getBooleanOrFalse("iscancheckmeomory");
                boolean cancleSession = PrefsManager.getInstance().getBooleanOrFalse("iscancheckmeomorycancle");
                // "memorydialognotshow" is set by the neutral button of showStorageCleanDialog.
                // Once it is set, only the under-50M path can warn again.
                if (!dialognotshow) {
                    if (!session) {
                        showStorageCleanDialog(context);
                    } else {
                        // After a cancel the warning only comes back on every tenth start
                        if (cancleSession) {
                            // The stored start time is used modulo 10. A value of 1230 shows the
                            // dialog, while 1234 does not.
                            if (startTime % 10 == 0) {
                                showStorageCleanDialog(context);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses only the first ad material. Every exception is swallowed, so an empty material list, a
     * missing action or a load error simply leaves the views unchanged. Nothing is shown unless
     * the material has a non-empty image URL, even when photos are present.
     */
    void bindAdView(final Advertisement ad, ImageView top, ImageView bottom) {
        try {
            List<Advertisement.AdMaterialsEntity> objects = ad.getAdMaterials();
            if (objects == null) return;
            final Advertisement.AdMaterialsEntity entity = objects.get(0);
            String image = entity.getImageURL();
            ArrayList<String> photos = entity.getPhotos();
            ArrayList<String> reportUrls = objects.get(0).getAdAction().getPvurl();
            if (TextUtils.isEmpty(image) || top == null || bottom == null) return;
            // Both views become visible before the images load, so they may appear empty until
            // loading completes.
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            // With two or more photos, the first goes to the top view and the second to the bottom
            // view. Otherwise the single image URL fills both views.
            if (photos != null && photos.size() >= 2) {
                Picasso.with(this).load(entity.getPhotos().get(0)).into(top);
                Picasso.with(this).load(entity.getPhotos().get(1)).into(bottom);
            } else {
                Picasso.with(this).load(image).into(top);
                Picasso.with(this).load(image).into(bottom);
            }
            if (reportUrls != null && reportUrls.size() > 0) {
                // One stat event and one page-view report are sent for each non-empty URL. With
                // three URLs, one of them empty, two reports go out.
                for (String url : reportUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        StatReporter.onEvent("NP_Adreport");
                        HomeCardAdapter.reportPv(url);
                    }
                }
            }
            // Both views share a single listener, so a tap on either opens the same detail screen
            // for this ad and material.
            ImageView.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ShowAdevertisementDetailActivity.buildIntent(BaseActivity.this, ad, entity);
                    BaseActivity.this.startActivity(intent);
                }
            };
            top.setOnClickListener(listener);
            bottom.setOnClickListener(listener);
            StatReporter.onEvent("NP_Adshow");
        } catch (Exception e) {
        }
    }

    /**
     * Shows a dialog only when free space is strictly between 50M and 200M, for example 120M. At
     * exactly 200M or above nothing happens. Downloads are paused, and the once-only flag is set,
     * before the dialog appears.
     */
    private static void showStorageCleanDialog(final Context context) {
        String filePath = PrefsManager.getInstance().getString("current_path");
        long items = FileStorage.getAvailableBytes(filePath);
        if (items < 200 * 1024 * 1024 && items > 50 * 1024 * 1024) {
            ArrayList<DownloadAudio> downloadList = DownloadManager.getDownloadingAudios();
            long[] ids = new long[downloadList.size()];
            for (int i = 0; i < downloadList.size(); i++) {
                DownloadAudio audio = downloadList.get(i);
                ids[i] = audio._id;
            }
            DownloadManager.pauseDownloads(context, ids);
            StartActivity.storageDialogShown = true;
            StatReporter.onEvent("POP_200");
            new AlertDialog.Builder(context).setTitle(R.string.title_warn)
                    .setMessage("哈喽，您的手机空间不足200M啦，是否需要清理下？")
                    .setNegativeButton("去清理", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface p1, int p2) {
                            Intent intent = new Intent(context, CacheActivity.class);
                            context.startActivity(intent);
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface p1, int p2) {
                            p1.dismiss();
                        }
                    }).setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface p1, int p2) {
                            PrefsManager.getInstance().putBoolean("memorydialognotshow", true);
                            p1.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * The response carries the advertisement as a JSON string under "returnData", which Gson then
     * turns into an Advertisement. Errors are ignored.
     */
    private void loadPlayerAd(final ImageView top, final ImageView bottom) {
        ApiRequests.getAdvertisement("10014433",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            Advertisement ad = gson.fromJson(response.getString("returnData"), Advertisement.class);
                            // The static cache is written before binding, so it holds the ad even
                            // if binding fails.
                            splashAd = ad;
                            bindAdView(ad, top, bottom);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, "TAG_PLAYER_AD");
    }

    /**
     * All four conditions must hold. Short-circuiting means the download lookup only runs on a
     * mobile network with the tip pref on and Switches.mobilePlayAllowed off.
     */
    public static boolean isMobilePlayTipNeeded(int audioId) {
        // getBooleanOrFalse means the tip is only needed when "mobile_Play_tip" has been
        // explicitly stored as true.
        return !Switches.mobilePlayAllowed && PrefsManager.getInstance().getBooleanOrFalse("mobile_Play_tip")
                && NetworkUtils.getNetworkState() == NetworkUtils.NetworkState.MOBILE && !DownloadDao.hasFinishedDownload(audioId);
    }

    /**
     * Empty here. PlayStatusReceiver calls it with the status from the broadcast, for subclasses
     * to override.
     */
    void onPlayerStatusChanged(int status) {

    }

    /**
     * Only the id is sent. The response is ignored, and no error listener is passed.
     */
    public void reportPlayRecord(final int vid, RecordV recordV) {
        Response.Listener<ArrayList<RecordV>> listener = new Response.Listener<ArrayList<RecordV>>() {
            @Override
            public void onResponse(ArrayList<RecordV> rVs) {
            }
        };
        ApiRequests.postPlayRecord(listener, null, null, String.valueOf(vid));
    }

    /**
     * The negative button only dismisses the dialog, and continuing is left to the caller's
     * listener on the positive button. The stat event is logged once the dialog is shown,
     * whichever button is chosen.
     */
    public void showDownloadDialog(DialogInterface.OnClickListener listener2) {
        new AlertDialog.Builder(this).setTitle(R.string.title_warn)
                .setMessage(R.string.download_audio_in_mobile_network).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("继续下载", listener2)
                .create().show();
        StatReporter.onEvent("Pop_download");
    }

    /**
     * Inserts the view at index 0, beneath the children already in the root frame, because a
     * FrameLayout draws its later children on top.
     */
    void attachView(View view) {
        if (rootContainer == null) {
            throw new RuntimeException("must call super.onCreate first before invoke setContentView");
        }

        rootContainer.addView(view, 0);
    }

    /**
     * Same flow as loadPlayerAd, but the request helper returns an already-parsed Advertisement.
     * Exceptions while binding are printed, and network errors are ignored.
     */
    void requestPlayerAd(final ImageView top, final ImageView bottom) {
        Response.Listener<Advertisement> listener = new Response.Listener<Advertisement>() {
            @Override
            public void onResponse(Advertisement response) {
                try {
                    Advertisement ad = response;
                    splashAd = ad;
                    bindAdView(ad, top, bottom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
        ApiRequests.getPlayerAdvertisement(listener, errorListener, "TAG_PLAYER_AD", "10014433");
    }

    /**
     * The arguments are passed to newInstance in a different order than they are declared here, so
     * callers must follow this method's parameter order.
     */
    public void showShareDialog(DemandAudio s, String url, String des, String imageURL,
                                String webUrl, String name, String type, String vid,
                                String categoryName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ShareFragment frag = ShareFragment.newInstance(s, des, imageURL, name, url, webUrl, type, vid, categoryName);
        // Added without a container id under the tag "programshare". commitAllowingStateLoss does
        // not throw if called after the state is saved, but the transaction may then be lost.
        transaction.add(frag, "programshare");
        transaction.commitAllowingStateLoss();
    }

    void showTitleBarWithRefresh(String title) {
        // Inflates the refresh variant of the title bar. Both its refresh and close buttons finish
        // the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.toolbar_subscribe, null);
        attachView(view);
        closeButton = (ImageView) view.findViewById(R.id.subscribe_close_button);
        titleText = (TextView) view.findViewById(R.id.title);
        refreshButton = (ImageView) view.findViewById(R.id.refreshbutton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
        titleText.setText(title);
    }

    @Override
    public void a(boolean connectedToCar) {
        CarFlags.isCarConnected = connectedToCar;
        if (connectedToCar) {
            Intent intent = new Intent(this, CarMainActivity.class);
            startActivity(intent);
        }
    }

    void showBackTitleBar(int resId) {
        showBackTitleBar(getString(resId));
    }


    /**
     * Uses the window token of the given view, so that view must be attached to a window.
     */
    void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same as showTitleBarWithRefresh but with a different layout and no refresh button. Close
     * finishes the activity.
     */
    void showTitleBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.profile_subscribe, null);
        attachView(view);
        closeButton = (ImageView) view.findViewById(R.id.subscribe_close_button);
        titleText = (TextView) view.findViewById(R.id.title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
        titleText.setText(title);
    }

    /**
     * The dark theme and tint are applied only on API 19 exactly with darkStatus true. Every other
     * case, including later versions, sets the status bar color through StatusBarUtils.
     */
    protected void applyStatusBarStyle(boolean darkStatus) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && darkStatus) {
            try {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    setTheme(R.style.darkStatusTheme);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStatusBarTint(this);
        } else {
            StatusBarUtils.setColor(this, getResources().getColor(R.color.status_bar_color));
        }
    }

    /**
     * A zero id means there is no resource, so it returns without showing anything.
     */
    void showToast(int resId) {
        if (resId == 0) return;
        Toast.makeText(this, getResources().getText(resId), Toast.LENGTH_SHORT).show();
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posted on the view with a 200 ms delay, so it runs on the UI thread after the view has had
     * time to attach. SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
     */
    void showKeyboardDelayed(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);

            }
        }, 200);
    }

    /**
     * Empty hook that PlayStatusReceiver calls with the audio taken from the broadcast.
     */
    void onAudioChanged(Audio audio) {
    }

    /**
     * Despite its name, it inflates the no-result layout, puts the given text in its message view,
     * and makes its picture finish the activity when tapped.
     */
    void showBackTitleBar(String title) {
        View titleBar = LayoutInflater.from(BaseActivity.this).inflate(R.layout.no_result, null);
        attachView(titleBar);
        TextView messageText = (TextView) titleBar.findViewById(R.id.lack_text);
        messageText.setText(title);
        ImageView imageView = (ImageView) titleBar.findViewById(R.id.lack_picture);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }

    /**
     * The response is ignored and no error listener is passed. The stat payload comes from the
     * audio itself.
     */
    void reportAudioPlay(Audio audio) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        };
        ApiRequests.requestStatReport(listener, null, null, audio.toStatData(3));
    }

    /**
     * Only shows the message in a toast. A null or empty message does nothing.
     */
    void toastUnlessEmpty(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Uses the application context, so the toast does not depend on this activity still
            // being alive.
            ToastUtils.showToastText(FMApplication.getInstance(), message);
        }

    }

    /**
     * appendQueryParameter encodes each value. An id of 123 yields pid=123, pf=android and v set
     * to the app version name.
     */
    String buildShareUrl(String programSetId) {
        Uri.Builder builder = Uri.parse("http://radio.example/fmShare/album.php?").buildUpon();
        builder.appendQueryParameter("pid", programSetId);
        builder.appendQueryParameter("pf", "android");
        builder.appendQueryParameter("v", DeviceUtils.getAppVersionName());
        return builder.toString();
    }

    void onSubscribeReload() {

    }

    void shareWeibo(String url) {
        ApiRequests.requestWeiboShare(new SinaWeiboShareListener(this, url), null, "shareweibo");
    }

    void trackPageEvent(String channel) {
        // The status is "on" when a session id exists and "off" when it is null or empty.
        String status = TextUtils.isEmpty(UserHelper.getSid()) ? "off" : "on";
        // For example, channel "home" while logged in gives "<current
        // time>#in#type=home$status=on".
        String data = TimeUtils.getCurrentTimeString() + "#in#type=" + channel + "$" + "status=" + status;
        StatUploader.sendStatUrl(data);
    }

    void onFavoriteReload() {

    }

    void closeActivity() {
        finish();
    }

    /**
     * Hidden until the next showContainer, which onResume always calls.
     */
    void hideContainer() {
        rootContainer.setVisibility(View.GONE);
    }

    void showContainer() {
        rootContainer.setVisibility(View.VISIBLE);
        // The background is reset to the status bar color every time the container is shown.
        rootContainer.setBackgroundColor(getResources().getColor(R.color.status_bar_color));
    }


    boolean isActivityDestroyed() {
        return destroyed;
    }

    /**
     * Empty hooks like this one and the two other reload methods are called by
     * ReLoadUserActionReceiver.
     */
    void onListenHistoryReload() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the base layout must be set, and both containers looked up, before a
        // subclass calls setContentView or a title-bar helper, or those methods throw.
        super.onCreate(savedInstanceState);
        try {
            // Any checked exception from the b_2 call is swallowed, so activity creation continues
            // either way.
            b_2.a().a(this.getApplication());
        } catch (MySpinException e) {
        }
        applyStatusBarStyle(true);
        destroyed = false;
        // Calls the superclass version directly, because the override below would throw while
        // contentContainer is still null.
        super.setContentView(R.layout.base_layout);
        contentContainer = (FrameLayout) findViewById(R.id.activity_container);
        rootContainer = (FrameLayout) findViewById(R.id.root_container);
        // The receiver stays registered until onDestroy, so storage checks also run while the
        // activity is in the background.
        checkReceiver = new CheckReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.download.checkMemorysize");
        registerReceiver(checkReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        try {
            // Wrapped in a try, because unregisterReceiver throws if the receiver is not
            // registered.
            unregisterReceiver(checkReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            b_2.a().b(this);
        } catch (MySpinException e) {
        }
        try {
            // Undoes the registration done in onResume, and any exception is ignored.
            EventBus.getDefault().unregister(eventSubscriber);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ensures the root container is visible again even if it was hidden before the activity
        // left the foreground.
        showContainer();
        try {
            b_2.a().a(this);
        } catch (MySpinException e) {
        }
        try {
            // Paired with the unregister call in onPause. Exceptions, for example from a repeated
            // registration, are ignored.
            EventBus.getDefault().register(eventSubscriber);
        } catch (Exception e) {
        }
        FMApplication.inBackground = false;
        // A null token removes every pending callback and message on the shared main handler.
        FMApplication.mainHandler.removeCallbacksAndMessages(null);
        // The flag is cleared before the ad activity starts, so each set flag launches
        // AdShowActivity only once.
        if (FMApplication.backgroundReportDone) {
            FMApplication.backgroundReportDone = false;
            Intent intent = new Intent(this, AdShowActivity.class);
            startActivity(intent);
        }
        ShareFragment.sharing = false;
    }

    /**
     * Empty hook that AddDownloadReceiver calls for "action_add_download".
     */
    void onDownloadAdded() {
    }

    /**
     * Unlike isMobilePlayTipNeeded, this does not check finished downloads, and its pref defaults
     * to true.
     */
    boolean needMobileDownloadTip() {
        if (Switches.mobileDownloadAllowed) {
            return false;
        } else {
            // Defaults to true when the pref was never written.
            boolean switchOn = PrefsManager.getInstance().getBoolean("mobile_download_tip", true);
            return switchOn && NetworkUtils.getNetworkState() == NetworkUtils.NetworkState.MOBILE;
        }
    }

    public void showSubscribeDialog() {
        boolean showSubscribeSetting = PrefsManager.getInstance().getBooleanOrFalse("subscribeswitch");
        boolean isfirshow = PrefsManager.getInstance().getBooleanOrFalse("isshowsubdialog");
        // "isshowsubdialog" is written before the dialog appears, so the prompt shows at most once
        // unless that pref is cleared. It never shows while "subscribeswitch" is on.
        if (!showSubscribeSetting && !isfirshow) {
            PrefsManager.getInstance().putBoolean("isshowsubdialog", true);
            StatReporter.onEvent("Autodl_POP");
            new AlertDialog.Builder(this).setTitle(R.string.title_warn)
                    .setMessage(R.string.keep_one_program_for_latest)
                    .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only records the user's choice in preferences and does not start any
                            // download.
                            PrefsManager.getInstance().putBoolean("isopensubscribedownload", true);
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (contentContainer == null) {
            throw new RuntimeException("must call super.onCreate first before invoke setContentView");
        }
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        contentContainer.addView(contentView, 0);
    }

    /**
     * Dispatches three actions to the bound activity. Any other action, or a null intent, does
     * nothing.
     */
    public static class PlayStatusReceiver extends BroadcastReceiver {
        final BaseActivity activity;

        public PlayStatusReceiver(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            } else if ("discovery_action_player_status_changed".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                int status = extras.getInt("key_player_status");
                activity.onPlayerStatusChanged(status);
            } else if ("discovery_action_player_audio_info".equals(intent.getAction())) {
                try {
                    // Before the audio callback, a countdown duration of -1 is replaced with -2.
                    // Exceptions in this branch, including a missing extra, are swallowed.
                    if (CountdownManager.getInstance().getDuration() == -1L) {
                        CountdownManager.getInstance().setCountdown(-2L);
                    }
                    Bundle extras = intent.getExtras();
                    Audio audio = extras.getParcelable("key_audio");
                    activity.onAudioChanged(audio);
                } catch (Exception e) {
                }
            } else if ("com.download.checkMemorysize".equals(intent.getAction())) {
                checkStorage(context);
            }
        }
    }

    /**
     * Registered by onCreate for the storage-check action only, and checks the action again before
     * running the static storage check.
     */
    public static class CheckReceiver extends BroadcastReceiver {
        final BaseActivity activity;

        public CheckReceiver(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.download.checkMemorysize".equals(intent.getAction())) {
                checkStorage(context);
            }
        }
    }

    /**
     * Maps each of three reload actions to its empty hook. Other actions are ignored.
     */
    public static class ReLoadUserActionReceiver extends BroadcastReceiver {
        final BaseActivity activity;

        public ReLoadUserActionReceiver(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_reload_listen_history".equals(intent.getAction())) {
                activity.onListenHistoryReload();
            } else if ("action_reload_favorite".equals(intent.getAction())) {
                activity.onFavoriteReload();
            } else if ("action_reload_subscribe".equals(intent.getAction())) {
                activity.onSubscribeReload();
            }
        }
    }

    /**
     * Forwards only "action_add_download" to the activity's onDownloadAdded hook.
     */
    public static class AddDownloadReceiver extends BroadcastReceiver {
        final BaseActivity activity;

        public AddDownloadReceiver(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_add_download".equals(intent.getAction())) {
                activity.onDownloadAdded();
            }
        }
    }
}
