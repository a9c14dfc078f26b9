/*
 * A JUnit rule that wraps each test in a Statement. The Statement registers OpenScreens on the
 * application to track which activities are open and how far each has come up. After the test it
 * runs, in this order: close the tracked activities, run the closers handed to atEnd from last to
 * first, then newProcess, which stops the request queue, database and image loader and writes the
 * initial values back into the app's static fields. Any Throwable from the test or from any
 * cleanup step is collected and not thrown right away, so every step runs and all failures are
 * reported together. newProcess reaches private static fields through the field, get and set
 * helpers.
 */
package com.tortemex.discovery;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.squareup.picasso.Picasso;
import com.tortemex.discovery.activity.BaseActivity;
import com.tortemex.discovery.activity.LiveActivity;
import com.tortemex.discovery.activity.MainActivity;
import com.tortemex.discovery.activity.MyAudioActivity;
import com.tortemex.discovery.activity.OtherPersonalPageActivity;
import com.tortemex.discovery.activity.ProgramDetailActivity;
import com.tortemex.discovery.activity.ProgramListActivity;
import com.tortemex.discovery.activity.SpecialDetailActivity;
import com.tortemex.discovery.activity.SpecialProgramActivity;
import com.tortemex.discovery.activity.StartActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.banner.Banner;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.car.CarFlags;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.download.DownloadService;
import com.tortemex.discovery.download.FileStorage;
import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.fragment.ShareFragment;
import com.tortemex.discovery.gesture.ActivityStack;
import com.tortemex.discovery.gesture.ImageUrlProvider;
import com.tortemex.discovery.notification.NotificationHelper;
import com.tortemex.discovery.notification.PlayerNotification;
import com.tortemex.discovery.receiver.MediaButtonReceiver;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.toolbox.CountdownManager;
import com.tortemex.discovery.toolbox.PostTask;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.Switches;
import com.tortemex.discovery.ugc.UgcUploadManager;
import com.tortemex.ipush.client.util.AndroidHelper;
import com.tortemex.transmission.store.TaskStore;

import de.greenrobot.event.EventBus;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.MultipleFailureException;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test rule: each test runs as one process of the app. Robolectric gives every test a new
 * application, but the classes (and so their static fields) live as long as the JVM's sandbox. After
 * the test this ends the screens it left open (they unregister what they registered) and what it
 * handed to {@link #atEnd} (its services), then puts the app's process-wide state back as a new
 * process has it: the singletons made on first use (database, preferences, notifications, the
 * image loader, the event bus, ...) and the flags and values kept in static fields.
 * {@code @Rule public final AppProcess process = new AppProcess();}
 */
public final class AppProcess implements TestRule {

    /**
     * Static so that code with no reference to the rule can register closers; it is emptied after
     * every test so closers never carry over to the next one.
     */
    private static final List<Runnable> closers = new ArrayList<Runnable>();

    /** Runs the closer after the test, before the state is put back (the last handed first). */
    public static void atEnd(Runnable closer) {
        closers.add(closer);
    }

    @Override
    public Statement apply(final Statement test, Description description) {
        // The returned Statement is what JUnit runs in place of the test.
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // Fetched before the test so the same application object is used for both
                // registering and unregistering the callbacks.
                Application application = RuntimeEnvironment.getApplication();
                OpenScreens screens = new OpenScreens();
                application.registerActivityLifecycleCallbacks(screens);
                List<Throwable> errors = new ArrayList<Throwable>();
                // Catching the failure, rather than letting it propagate, makes sure the cleanup
                // below still runs after a failed test.
                try {
                    test.evaluate();
                } catch (Throwable failure) {
                    errors.add(failure);
                }
                // Must run before unregistering, because the destroy callbacks it causes are what
                // remove entries from the map.
                screens.close(errors);
                application.unregisterActivityLifecycleCallbacks(screens);
                // Walks backwards, so a closer registered later runs before one registered
                // earlier.
                for (int i = closers.size() - 1; i >= 0; i--) {
                    try {
                        closers.get(i).run();
                    } catch (Throwable failure) {
                        errors.add(failure);
                    }
                }
                closers.clear();
                try {
                    // Runs last, after the screens and services that could still use the
                    // singletons have been ended.
                    newProcess(application);
                } catch (Throwable failure) {
                    errors.add(failure);
                }
                // Does nothing when the list is empty, rethrows the single failure when there is
                // one, and otherwise throws a MultipleFailureException that holds all of them.
                MultipleFailureException.assertEmpty(errors);
            }
        };
    }

    /** The activities created during the test and not destroyed, with how far they came up. */
    private static final class OpenScreens implements Application.ActivityLifecycleCallbacks {
        /**
         * Ordered so that each lifecycle callback moves an entry one level up or down.
         */
        private static final int CREATED = 0, STARTED = 1, RESUMED = 2;
        /**
         * Insertion order is creation order, because put on an existing key keeps its place; after
         * A is created and then B is created and resumed, close() handles B first and then A.
         */
        private final Map<Activity, Integer> open = new LinkedHashMap<Activity, Integer>();

        /** Pauses, stops and destroys each, the last created first, as leaving the app does. */
        void close(List<Throwable> errors) {
            // Iterates over a copy because the destroy below removes the activity from open.
            List<Activity> activities = new ArrayList<Activity>(open.keySet());
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                try {
                    // The two checks are separate ifs, not an else-if: pausing moves the entry to
                    // STARTED through onActivityPaused, so the next check then stops the same
                    // activity.
                    if (open.get(activity) == RESUMED) {
                        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
                    }
                    if (open.get(activity) == STARTED) {
                        // Called through reflection with the (boolean, String) signature.
                        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performStop",
                                ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "test end"));
                    }
                    // Every activity is destroyed, including one that was only created and never
                    // started.
                    ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
                } catch (Throwable failure) {
                    errors.add(failure);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            open.put(activity, CREATED);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            open.put(activity, STARTED);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            open.put(activity, RESUMED);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            open.put(activity, STARTED);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            open.put(activity, CREATED);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            open.remove(activity);
        }
    }

    /** The app's static state as a new process of it starts with. */
    private static void newProcess(Application application) throws Exception {
        // what the process ran: its request queue, its database, its image loader's threads
        if (application instanceof FMApplication) {
            // An instance field, so it is read from the application object and not from the class.
            RequestQueue queue = (RequestQueue) get(FMApplication.class, "requestQueue", application);
            if (queue != null) {
                // A filter that accepts every request cancels all pending requests before the
                // queue stops.
                queue.cancelAll(request -> true);
                queue.stop();
            }
        }
        // A static field, so null is passed as the owner.
        SQLiteOpenHelper database = (SQLiteOpenHelper) get(DatabaseManager.class, "helper", null);
        if (database != null) {
            database.close();
        }
        // The field is cleared before shutdown, so it is already null even if shutdown throws.
        Picasso picasso = (Picasso) get(Picasso.class, "singleton", null);
        set(Picasso.class, "singleton", null);
        if (picasso != null) {
            picasso.shutdown();
        }

        // singletons made on first use
        set(FMApplication.class, "instance", null);
        set(DatabaseManager.class, "instance", null);
        set(DatabaseManager.class, "helper", null);
        set(PrefsManager.class, "instance", null);
        set(PrefsManager.class, "preferences", null);
        set(PrefsManager.class, "editor", null);
        set(PlayerNotification.class, "instance", null);
        set(NotificationHelper.class, "instance", null);
        set(CountdownManager.class, "instance", null);
        set(DownloadManager.class, "instance", null);
        set(UgcUploadManager.class, "instance", null);
        // A public static field, assigned directly without reflection.
        TaskStore.instance = null;
        set(EventBus.class, "defaultInstance", null);
        // Keeps the stack object and only empties its list of activities.
        ActivityStack.getInstance().getActivities().clear();
        ImageUrlProvider.getInstance().setUrl(null);
        ((Map<?, ?>) get(CommentDao.class, "cache", null)).clear();
        ((Collection<?>) get(AndroidHelper.class, "fakeDeviceIds", null)).clear();

        // flags and values kept in static fields, at their initial values
        FMApplication.backgroundReportDone = false;
        // Each of these fields is set back to the value a newly loaded class starts with;
        // MainActivity.sFirstLaunch and LiveActivity.shouldRefreshOnResume start as true.
        FMApplication.inBackground = false;
        Switches.mobilePlayAllowed = false;
        Switches.mobileDownloadAllowed = false;
        CarFlags.isCarConnected = false;
        CarFlags.isCarModeActive = false;
        StartActivity.splashShown = false;
        StartActivity.startFinished = false;
        StartActivity.storageDialogShown = false;
        MainActivity.sFirstLaunch = true;
        LiveActivity.shouldRefreshOnResume = true;
        BaseActivity.splashAd = null;
        ProgramListActivity.programType = null;
        MainFragment.bannerAd = null;
        MainFragment.loadingAd = null;
        MainFragment.paused = false;
        // Emptied rather than set to null, so the list object itself stays in place.
        MainFragment.nativeAdInfos.clear();
        ShareFragment.sharing = false;
        FileStorage.downloadPaths = null;
        set(FileStorage.class, "currentDirectory", null);
        set(DownloadService.class, "downloadFinished", true);
        set(Class.forName("com.tortemex.discovery.download.DownloadWorker"), "currentInfo", null);
        set(PostTask.class, "sessionId", null);
        set(MediaButtonReceiver.class, "clickCount", 0);
        set(Banner.class, "currentPage", 1);
        set(MyAudioActivity.class, "sSelectedIndex", -1);
        set(SpecialDetailActivity.class, "sActiveIndex", -1);
        set(SpecialProgramActivity.class, "sCurrentId", -1);
        set(ProgramDetailActivity.class, "activeProgramIndex", -1);
        set(OtherPersonalPageActivity.class, "lastUserId", -1);
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones;
     * setAccessible allows access to private fields.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * owner is null for a static field and the object itself for an instance field.
     */
    private static Object get(Class<?> type, String name, Object owner) throws Exception {
        return field(type, name).get(owner);
    }

    /**
     * The owner is always null, so this writes only static fields; values such as 0 and -1 are
     * boxed here and unboxed by Field.set for primitive fields.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}
