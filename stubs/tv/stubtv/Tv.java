// Stand-in for the Android TV the app runs on, which is the start (README): starts the stand-in server,
// points the settings at it, launches the manifest's LEANBACK_LAUNCHER activity under Robolectric and
// keeps the activity stack as the system does. It takes the remote control from standard input, one
// command a line, and after each prints the foreground activity, the focused view, the screen's text and
// a toast shown since.
package stubtv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.SearchManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.pm.ProviderInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.tv.TvContract;
import android.media.tv.TvContract.Channels;
import android.media.tv.TvContract.Programs;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputService;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tv {
    /** The input id the TV gives the setup screen when the app declares no TvInputService. */
    private static final String DEFAULT_INPUT_ID = "uy.com.tordevel.androidtv.veratv/.service.TvInputJobService";
    private static final String SEARCHABLE = "android.app.searchable";
    private static final Map<String, Integer> KEYS = Map.of("up", KeyEvent.KEYCODE_DPAD_UP,
            "down", KeyEvent.KEYCODE_DPAD_DOWN, "left", KeyEvent.KEYCODE_DPAD_LEFT,
            "right", KeyEvent.KEYCODE_DPAD_RIGHT, "center", KeyEvent.KEYCODE_DPAD_CENTER,
            "back", KeyEvent.KEYCODE_BACK, "search", KeyEvent.KEYCODE_SEARCH);
    private static final Map<Integer, Integer> DIRECTIONS = Map.of(KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP,
            KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT,
            KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);

    public static void main(String[] args) {
        StubServer server = StubServer.start();
        System.setProperty("veratv.cds.url", server.baseUrl());
        System.setProperty("veratv.tracing.url", server.traceUrl());
        System.setProperty("veratv.oidc.url", server.oidcUrl());
        org.junit.runner.Result result = new JUnitCore().run(Tv.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the stack: the intent that opened it and, for a result, who waits for it. */
    private record Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode,
            Screen parent) {
        Activity activity() {
            return controller.get();
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Map<JobInfo, Long> jobsDue = new IdentityHashMap<>();
    private final Map<JobInfo, ServiceController<? extends JobService>> jobsRunning = new IdentityHashMap<>();
    private Context app;
    private PackageManager pm;
    private Activity anyActivity;
    private String query;
    private List<Map<String, String>> suggestions = List.of();
    private Network network;
    private NetworkInfo networkInfo;
    private int toastsShown;
    private boolean atHome;

    private PrintStream out = System.out;

    @Test
    public void tv() throws Exception {
        run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    /** The TV session: reads the remote from in and prints to out (tests give their own). */
    public void run(BufferedReader in, PrintStream out) throws Exception {
        this.out = out;
        toastsShown = ShadowToast.shownToastCount();
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        // As the system does when the app's process starts: its declared providers are created.
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV has a remote, not a touch screen
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // and a clock that shows today (DateUtils)
        ResolveInfo launcher = pm.resolveActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName()), 0);
        if (launcher == null) {
            say("the manifest has no LEANBACK_LAUNCHER activity");
            return;
        }
        try {
            // The TV's network settings given first apply before the app starts.
            String line = in.readLine();
            for (; line != null && (line.isBlank() || line.trim().startsWith("network ")); line = in.readLine()) {
                if (!line.isBlank()) {
                    out.println("> " + line.trim());
                    command(line.trim());
                }
            }
            launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                    .setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
            step();
            print();
            for (; !stack.isEmpty() && !atHome && line != null; line = in.readLine()) {
                if (!line.isBlank()) {
                    out.println("> " + line.trim());
                    command(line.trim());
                    step();
                    print();
                }
            }
            closeAll();
        } finally {
            System.clearProperty(StubServer.UNREACHABLE);
        }
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        long number = arg.matches("\\d{1,9}") ? Long.parseLong(arg) : -1;
        switch (w[0]) {
            case "up", "down", "left", "right", "center", "back", "search" -> key(KEYS.get(w[0]));
            case "type", "enter" -> {
                View focus = screen().findFocus();
                if (focus instanceof EditText field && w[0].equals("enter")) {
                    // The on-screen keyboard's action key (search, go, done) on the field.
                    field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                } else if (focus instanceof EditText field) {
                    field.getText().insert(Math.max(field.getSelectionEnd(), 0), arg);
                } else {
                    say("no text field has the focus");
                }
            }
            case "wait" -> waitFor(number);
            case "shot" -> shot(arg);
            case "global-search" -> globalSearch(arg);
            case "pick" -> pick((int) number);
            case "setup-channels" -> setupChannels();
            case "channels" -> channels();
            case "app-link" -> launch(new Intent().setClassName(app, name(activity("AppLinkSidePanelActivity")))
                    .putExtra("display-number", arg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
            case "add-account" -> addAccount();
            case "network" -> network(arg.equals("on"));
            default -> say("unknown command: " + line);
        }
    }

    private void say(String message) {
        out.println("(tv) " + message);
    }

    // ---- The activity stack ----

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Opens the activity the intent names or resolves to, on top of the stack; HOME shows the TV's home. */
    private void launch(Intent intent, int requestCode, Screen parent) {
        if (intent.hasCategory(Intent.CATEGORY_HOME) && top() != null) {
            top().controller.pause().windowFocusChanged(false).stop();
            atHome = true;
            say("the TV's home is in front, the app in the background");
            return;
        }
        ResolveInfo resolved = intent.getComponent() == null ? pm.resolveActivity(intent, 0) : null;
        ComponentName name = resolved != null
                ? new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name) : intent.getComponent();
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = pm.getActivityInfo(name, 0);
            type = Class.forName(name.getClassName()).asSubclass(Activity.class);
        } catch (NullPointerException | PackageManager.NameNotFoundException | ClassNotFoundException e) {
            say("no activity here opens " + intent);
            return;
        }
        Screen top = top();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // The activities above an open one of that class finish; it takes the intent (single top) or finishes too.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == type) {
                    stack.subList(i + 1, stack.size()).forEach(above -> above.activity().finish());
                    if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.get(i).controller.newIntent(intent);
                        return;
                    }
                    stack.get(i).activity().finish();
                    break;
                }
            }
        }
        if (top != null && top.activity().getClass() == type && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
            top.controller.newIntent(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            closeAll();
            top = null;
        }
        if (top != null) {
            top.controller.pause().windowFocusChanged(false);
        }
        // Each activity goes onto this one list whatever FLAG_ACTIVITY_NEW_TASK, task affinity or
        // a singleTask or singleInstance launch mode asks for, and only singleTop is honoured.
        // Android instead keeps separate tasks and, for singleTask and singleInstance, brings back
        // the existing instance rather than creating another.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(new Screen(controller.windowFocusChanged(true), intent, requestCode, parent));
        anyActivity = controller.get();
        if (top != null) {
            top.controller.stop();
        }
    }

    /** Ends a finished activity; when it was on top, the one below comes back with the result it waited for. */
    private void close(Screen screen, boolean wasTop) {
        Screen below = wasTop ? top() : null;
        if (wasTop) {
            screen.controller.pause();
        }
        if (below != null) {
            below.controller.restart();
            if (screen.requestCode >= 0 && screen.parent == below) {
                ShadowActivity result = shadowOf(screen.activity());
                shadowOf(below.activity()).receiveResult(screen.intent, result.getResultCode(), result.getResultIntent());
            }
            below.controller.resume().windowFocusChanged(true);
        }
        if (wasTop) {
            screen.controller.stop();
        }
        screen.controller.destroy();
        if (screen.parent == null) {
            say(screen.activity().getClass().getSimpleName() + " closed with result " + shadowOf(screen.activity()).getResultCode());
        }
    }

    /** Ends every activity, top first. */
    private void closeAll() {
        for (boolean top = !atHome; !stack.isEmpty(); top = false) {
            Screen screen = stack.remove(stack.size() - 1);
            if (top) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
        }
    }

    /** Lets the main looper run, then follows what the app did: started activities, finished ones, jobs. */
    private void step() {
        shadowOf(getMainLooper()).idle();
        for (boolean changed = true; changed && !stack.isEmpty(); ) {
            IntentForResult started = shadowOf(anyActivity).getNextStartedActivityForResult();
            changed = started != null;
            if (started != null) {
                launch(started.intent, started.requestCode, top());
            } else {
                for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                    if (stack.get(i).activity().isFinishing()) {
                        close(stack.remove(i), i == stack.size());
                        changed = true;
                    }
                }
            }
            changed |= runJobs();
            shadowOf(getMainLooper()).idle();
        }
        if (stack.isEmpty()) {
            say("the app has closed: back at the TV's home");
        }
    }

    /** Starts the scheduled jobs that are due, as the system's job scheduler does, and ends finished ones. */
    private boolean runJobs() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        List<JobInfo> pending = scheduler.getAllPendingJobs();
        long now = SystemClock.elapsedRealtime();
        jobsDue.keySet().retainAll(pending);
        boolean changed = false;
        for (JobInfo job : pending) {
            long due = jobsDue.computeIfAbsent(job, j -> now + (j.isPeriodic() ? j.getIntervalMillis() : j.getMinLatencyMillis()));
            // Past its deadline a job runs whatever its constraints.
            boolean late = job.hasLateConstraint() && now >= due - job.getMinLatencyMillis() + job.getMaxExecutionDelayMillis();
            // Only the network constraint is checked here, and any required network type counts as
            // met while the network is on. Charging, idle, battery and storage constraints a
            // JobInfo can carry are ignored in this stub, unlike Android's JobScheduler, which
            // holds a job until they are met.
            if (due > now || jobsRunning.containsKey(job)
                    || (job.getNetworkType() != JobInfo.NETWORK_TYPE_NONE && !online() && !late)) {
                continue;
            }
            try {
                ServiceController<? extends JobService> service = Robolectric.buildService(
                        Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create();
                JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(),
                        job.getTransientExtras(), null, 0, false, false, false, null, null, null);
                jobsRunning.put(job, service);
                if (!service.get().onStartJob(params)) {
                    service.get().jobFinished(params, false);
                }
                changed = true;
            } catch (ClassNotFoundException e) {
                say("no job service " + job.getService());
            }
        }
        // A job is dropped or re-timed here only once it reports finished. Its wantsReschedule
        // flag is ignored, so a one-off job is cancelled even when it asked to be retried.
        // onStopJob is never called, not even when the network goes off mid-job. Android
        // reschedules such a job with backoff and calls onStopJob when a constraint stops holding.
        for (var it = jobsRunning.entrySet().iterator(); it.hasNext(); ) {
            var running = it.next();
            if (shadowOf(running.getValue().get()).getIsJobFinished()) {
                JobInfo job = running.getKey();
                if (job.isPeriodic()) {
                    jobsDue.put(job, now + job.getIntervalMillis());
                } else if (scheduler.getPendingJob(job.getId()) == job) {
                    scheduler.cancel(job.getId());
                }
                running.getValue().destroy();
                it.remove();
            }
        }
        return changed;
    }

    // ---- The screen ----

    /** The window on top: the foreground activity's, or a dialog over it. */
    private View screen() {
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = roots.length - 1; i >= 0; i--) {
            View root = WindowManagerGlobal.getInstance().getRootView(roots[i]);
            if (root != null && root.isAttachedToWindow()) {
                return root;
            }
        }
        return top().activity().getWindow().getDecorView();
    }

    private void print() {
        if (stack.isEmpty() || atHome) {
            return;
        }
        View root = screen();
        out.println("activity: " + top().activity().getClass().getName());
        out.println("focus: " + describe(root.findFocus()));
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        out.println("screen: " + String.join(" | ", texts));
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static String describe(View view) {
        if (view == null) {
            return "none";
        }
        StringBuilder s = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                s.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                s.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView text && text.getText().length() > 0) {
            s.append(" \"").append(oneLine(text.getText())).append('"');
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            // A focused card: its visible texts.
            visibleTexts(view, texts);
        }
        return texts.isEmpty() ? s.toString() : s.append(" \"").append(String.join(" | ", texts)).append('"').toString();
    }

    private static String oneLine(CharSequence text) {
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    private static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView text && !oneLine(text.getText()).isEmpty()) {
            out.add(oneLine(text.getText()));
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }

    // ---- Remote keys and time ----

    /** A key press on the window on top; an arrow nobody handles moves the focus, as the window does. */
    private void key(int code) {
        View root = screen();
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
        boolean handled = root.dispatchKeyEvent(down);
        if (!handled && code == KeyEvent.KEYCODE_SEARCH) {
            // The window opens the app's search when the search key comes up after a tracked press.
            root.getKeyDispatcherState().startTracking(down, root);
        }
        Integer direction = DIRECTIONS.get(code);
        if (!handled && direction != null) {
            View focus = root.findFocus();
            View next = focus == null ? null : focus.focusSearch(direction);
            if (focus == null) {
                root.restoreDefaultFocus();
            } else if (next != null) {
                next.requestFocus(direction);
            }
        }
        root.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
    }

    /**
     * Lets ms pass on the main looper's clock in step with real time, so background work finishes too; a wait of
     * a minute or more moves at least ms/500 a step, so hours pass in seconds (the wall clock does not follow).
     */
    private void waitFor(long ms) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + ms;
        long real = System.nanoTime();
        while (!stack.isEmpty() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            long elapsed = Math.max(ms >= 60_000 ? ms / 500 : 1, (System.nanoTime() - real) / 1_000_000);
            real = System.nanoTime();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(elapsed, end - SystemClock.uptimeMillis())));
            step();
        }
    }

    private void shot(String file) throws Exception {
        View root = screen();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("saved " + file);
    }

    // ---- What the TV itself does to reach the app ----

    /** The attributes of the first element of a component's xml meta-data, references resolved. */
    private Map<String, String> xmlMetaData(PackageItemInfo info, String name) throws Exception {
        Map<String, String> attrs = new HashMap<>();
        try (var xml = info == null ? null : info.loadXmlMetaData(pm, name)) {
            while (xml != null && xml.next() != XmlPullParser.START_TAG) {
                continue;
            }
            for (int i = 0; xml != null && i < xml.getAttributeCount(); i++) {
                int res = xml.getAttributeResourceValue(i, 0);
                attrs.put(xml.getAttributeName(i), res != 0 ? app.getString(res) : xml.getAttributeValue(i));
            }
        }
        return attrs;
    }

    /** The app's activity with the searchable meta-data, or the one whose name ends with .suffix. */
    private ActivityInfo activity(String suffix) throws Exception {
        for (ActivityInfo a : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_META_DATA).activities) {
            if (suffix == null ? a.metaData != null && a.metaData.containsKey(SEARCHABLE) : a.name.endsWith("." + suffix)) {
                return a;
            }
        }
        return null;
    }

    private static String name(ActivityInfo activity) {
        return activity == null ? "(none)" : activity.name;
    }

    private String appString(String name) {
        int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
        return id == 0 ? null : app.getString(id);
    }

    /** Asks the app's suggestion provider, as the TV's global search does, and prints the rows. */
    private void globalSearch(String text) throws Exception {
        Map<String, String> searchable = xmlMetaData(activity(null), SEARCHABLE);
        String authority = searchable.getOrDefault("searchSuggestAuthority", appString("global_search_authority"));
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(authority)
                .appendEncodedPath(searchable.getOrDefault("searchSuggestPath", "search"))
                .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).appendPath(text);
        List<Map<String, String>> rows = new ArrayList<>();
        // The system's search asks from another process, so the provider runs off the app's main thread.
        try (Cursor c = CompletableFuture.supplyAsync(() -> app.getContentResolver().query(uri.build(), null,
                searchable.get("searchSuggestSelection"), new String[] {text}, null)).get()) {
            while (c != null && c.moveToNext()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.put(c.getColumnName(i), c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "(blob)" : c.getString(i));
                }
                rows.add(row);
                say("[" + rows.size() + "] " + row);
            }
        }
        say(rows.size() + " suggestions for \"" + text + "\"");
        query = text;
        suggestions = rows;
    }

    /** Opens suggestion n (from 1) as the TV does: the searchable activity with the suggestion's intent. */
    private void pick(int n) throws Exception {
        if (n < 1 || n > suggestions.size()) {
            say("no suggestion " + n + " in the last global search");
            return;
        }
        Map<String, String> row = suggestions.get(n - 1);
        ActivityInfo activity = activity(null);
        Map<String, String> searchable = xmlMetaData(activity, SEARCHABLE);
        String action = row.getOrDefault(SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                searchable.getOrDefault("searchSuggestIntentAction", Intent.ACTION_SEARCH));
        String data = row.getOrDefault(SearchManager.SUGGEST_COLUMN_INTENT_DATA, searchable.get("searchSuggestIntentData"));
        String id = row.get(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        Intent intent = new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(SearchManager.USER_QUERY, query)
                .putExtra(SearchManager.QUERY, row.get(SearchManager.SUGGEST_COLUMN_QUERY))
                .putExtra(SearchManager.EXTRA_DATA_KEY, row.get(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
        if (data != null) {
            intent.setData(Uri.parse(id == null ? data : data + "/" + Uri.encode(id)));
        }
        if (activity != null) {
            intent.setClassName(app, activity.name);
        } else {
            intent.setPackage(app.getPackageName());
        }
        launch(intent, -1, null);
    }

    /** Opens the TV input's setup activity with its input id, as the TV's channel setup does. */
    private void setupChannels() throws Exception {
        String inputId = DEFAULT_INPUT_ID;
        String setup = null;
        for (ResolveInfo input : pm.queryIntentServices(new Intent(TvInputService.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA)) {
            inputId = new ComponentName(input.serviceInfo.packageName, input.serviceInfo.name).flattenToShortString();
            setup = xmlMetaData(input.serviceInfo, TvInputService.SERVICE_META_DATA).get("setupActivity");
        }
        setup = setup == null ? name(activity("SetupActivity")) : setup.startsWith(".") ? app.getPackageName() + setup : setup;
        launch(new Intent(Intent.ACTION_MAIN).setClassName(app, setup)
                .putExtra(TvInputInfo.EXTRA_INPUT_ID, inputId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
    }

    /** Prints the channels in the TV's provider, each with its programmes. */
    private void channels() {
        SimpleDateFormat time = new SimpleDateFormat("dd/MM HH:mm");
        try (Cursor c = app.getContentResolver().query(Channels.CONTENT_URI, null, null, null, Channels._ID)) {
            while (c.moveToNext()) {
                say("channel " + text(c, Channels._ID) + " " + text(c, Channels.COLUMN_DISPLAY_NUMBER) + " "
                        + text(c, Channels.COLUMN_DISPLAY_NAME) + " (input " + text(c, Channels.COLUMN_INPUT_ID)
                        + ", app link " + text(c, Channels.COLUMN_APP_LINK_INTENT_URI) + ")");
                try (Cursor p = app.getContentResolver().query(Programs.CONTENT_URI, null, Programs.COLUMN_CHANNEL_ID
                        + " = ?", new String[] {text(c, Channels._ID)}, Programs.COLUMN_START_TIME_UTC_MILLIS)) {
                    while (p.moveToNext()) {
                        say("  " + time.format(new Date(Long.parseLong(text(p, Programs.COLUMN_START_TIME_UTC_MILLIS))))
                                + " - " + time.format(new Date(Long.parseLong(text(p, Programs.COLUMN_END_TIME_UTC_MILLIS))))
                                + " " + text(p, Programs.COLUMN_TITLE));
                    }
                }
            }
            say(c.getCount() + " channels");
        }
    }

    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /** Adds an account of the app's type as the system's account settings do: through the app's authenticator. */
    private void addAccount() throws Exception {
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        List<ResolveInfo> authenticators = pm.queryIntentServices(bind, PackageManager.GET_META_DATA);
        if (authenticators.isEmpty()) {
            say("the app has no account authenticator");
            return;
        }
        var info = authenticators.get(0).serviceInfo;
        String type = xmlMetaData(info, AccountManager.AUTHENTICATOR_META_DATA_NAME)
                .getOrDefault("accountType", appString("ACCOUNT_TYPE"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER);
        ServiceController<? extends Service> service = Robolectric.buildService(
                Class.forName(info.name).asSubclass(Service.class), bind).create();
        Bundle[] answer = new Bundle[1];
        IAccountAuthenticator.Stub.asInterface(service.get().onBind(bind)).addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
                answer[0] = result;
                say("account authenticator answered " + result);
            }

            @Override
            public void onRequestContinued() {}

            @Override
            public void onError(int code, String message) {
                say("account authenticator error " + code + ": " + message);
            }
        }, type, null, null, new Bundle());
        service.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCOUNT_MANAGER);
        Intent next = answer[0] == null ? null : answer[0].getParcelable(AccountManager.KEY_INTENT, Intent.class);
        if (next != null) {
            launch(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
        }
    }

    private boolean online() {
        NetworkInfo info = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Drops or restores the network as the TV's settings do, telling the registered callbacks; while
     * it is off the stand-in server is unreachable.
     */
    private void network(boolean on) {
        System.setProperty(StubServer.UNREACHABLE, String.valueOf(!on));
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(manager);
        if (network == null) {
            network = manager.getActiveNetwork();
            networkInfo = manager.getActiveNetworkInfo();
        }
        shadow.setActiveNetworkInfo(on ? networkInfo : null);
        shadow.setDefaultNetworkActive(on);
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            if (on) {
                // Callbacks get only onAvailable or onLost here. On Android a callback on the
                // default network is also told onCapabilitiesChanged and onLinkPropertiesChanged
                // after onAvailable.
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        say("network " + (on ? "on" : "off"));
    }
}
