package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavel.GameActivity;
import app.router.lifecycle.GameManager;
import com.vivo.httpdns.stub.HttpDnsServer;
import com.dradavel.stub.SupportServer;

import app.http.stub.GameHttpServer;
import app.config.params.RequestManager;
import app.config.params.stub.OrderServer;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the start: Robolectric creates the app's Application and the launcher GameActivity
 * (create, start, resume), then plays the game's part: each call of -Dcalls ("|"-separated, each
 * "method arg arg...") runs on GameActivity's public method of that name and arity, as the game's scripts call it, or else on
 * GameManager's, which the game calls too. Also: "back", "click resName", "png file", "wait ms". After each call the main
 * looper runs and the app's background work is waited for (bounded), then started activities are started and the
 * screen's texts printed, with the toasts shown.
 * It is not a test: surefire runs it only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun {
    /**
     * Stack of screens started by this run. Index 0 is GameActivity, which top() never removes.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Toasts already reported, so settle lists only newer ones.
     */
    private int toasts;

    // The servers the program talks to run on this machine: the HTTP-DNS stand-in answers from -Ddns="host=ip,ip;host=ip"
    @BeforeClass
    public static void startServers() throws Exception {
        Map<String, String[]> table = new HashMap<>();
        // Entries without "=" are skipped, and the name ends at the first "=". For example,
        // "a=x,y;b=z" maps a to [x, y] and b to [z].
        for (String entry : System.getProperty("dns", "").split(";")) {
            if (entry.contains("=")) {
                table.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1).split(","));
            }
        }
        System.setProperty("httpdns.server", new HttpDnsServer(table, 300).address());
        // the game's support server: notices from -Dnotice.TYPE=text, CD-keys from -Dcdkeys="KEY=reward;...", the newest version from -Dupdate="version,apk url",
        // the agreement settings of company C from -Dagreement.C=json
        Map<String, String> notices = new HashMap<>(), keys = new HashMap<>(), agreements = new HashMap<>();
        // substring(7) drops "notice.", so -Dnotice.login=hi gives type login; substring(10)
        // likewise drops "agreement.".
        System.getProperties().stringPropertyNames().stream().filter(n -> n.startsWith("notice.")).forEach(n -> notices.put(n.substring(7), System.getProperty(n)));
        System.getProperties().stringPropertyNames().stream().filter(n -> n.startsWith("agreement.")).forEach(n -> agreements.put(n.substring(10), System.getProperty(n)));
        // The key ends at the first "=", so a reward may itself contain "=".
        for (String e : System.getProperty("cdkeys", "").split(";")) if (e.contains("=")) keys.put(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
        // The appended "," and the limit -1 guarantee that update[1] exists: an unset "0" gives
        // ["0", ""], an empty apk url. A version that is not a whole number throws here, before
        // run().
        String[] update = (System.getProperty("update", "0") + ",").split(",", -1);
        System.setProperty("game.support.server", new SupportServer(notices, keys, Integer.parseInt(update[0]), update[1], agreements).address());
        // The game's server stand-in answers from -Dgame="/path=answer;/path=answer" (the paths app.http's job clients use)
        System.setProperty("game.server", new GameHttpServer(GameHttpServer.answers(System.getProperty("game", ""))).address());
        System.setProperty(RequestManager.ORDER_SERVER_SETTING, new OrderServer().url());
        System.setProperty("timesync.hosts", new app.util.stub.NtpServer(0).host());
        System.setProperty("mobilead.server", new com.vivo.mobilead.stub.AdServer().address());
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("> application " + app.getClass().getName() + " created");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        activities.add(controller.get());
        System.out.println("> activity " + GameActivity.class.getName() + " resumed");
        settle(1000);
        String calls = System.getProperty("calls", "");
        // split takes a regex, hence "\\|". Blank entries, as from "a||b" or a trailing "|", are
        // skipped.
        for (String call : calls.split("\\|")) {
            if (!call.trim().isEmpty()) {
                perform(call.trim().split("\\s+"));
            }
        }
    }

    private Activity top() {
        // a screen that finished (a dialog activity closed by its button) gives the top back to the one below
        while (activities.size() > 1 && activities.get(activities.size() - 1).isFinishing()) {
            activities.remove(activities.size() - 1);
        }
        return activities.get(activities.size() - 1);
    }

    private void perform(String[] words) {
        System.out.println("> call " + String.join(" ", words));
        // Default settle time after a call. "wait ms" only changes this, so that call just settles
        // for ms.
        long wait = 1500;
        try {
            switch (words[0]) {
                case "back":
                    top().onBackPressed();
                    break;
                case "click":
                    View root = window();
                    // getIdentifier gives 0 for an unknown name. The app's package is tried first,
                    // then "android", which holds the standard dialog ids.
                    int id = root.getResources().getIdentifier(words[1], "id", top().getPackageName());
                    id = id != 0 ? id : root.getResources().getIdentifier(words[1], "id", "android");
                    View view = id == 0 ? null : root.findViewById(id);
                    // Prints true only if the view had a click listener.
                    System.out.println(view == null ? "> no view " + words[1] : "> clicked " + view.performClick());
                    break;
                case "png":
                    View window = window();
                    // createBitmap throws on a zero width or height (as before layout), hence the
                    // minimum of 1.
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
                    window.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(words[1])) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("> saved " + words[1]);
                    break;
                case "wait":
                    wait = Long.parseLong(words[1]);
                    break;
                default:
                    // Calls always go to GameActivity at index 0, even while another screen is on
                    // top.
                    Object result = invoke(new Object[]{activities.get(0), GameManager.getInstance()}, words);
                    System.out.println("> returned " + describe(result));
            }
        } catch (Throwable e) {
            System.out.println("> failed " + e);
            e.printStackTrace(System.out);
        }
        settle(wait);
    }

    // On the first target that has methods of that name and arity: tries each overload in a fixed order (plain types
    // before maps), takes the first whose arguments convert
    private static Object invoke(Object[] targets, String[] words) throws Exception {
        int arity = words.length - 1;
        List<Method> methods = new ArrayList<>();
        Object target = null;
        // Stops at the first target with a match, so GameManager is tried only when GameActivity
        // has no public method of that name and arity. A conversion failure on GameActivity does
        // not fall back to GameManager.
        for (int t = 0; t < targets.length && methods.isEmpty(); t++) {
            target = targets[t];
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(words[0]) && method.getParameterCount() == arity) {
                    methods.add(method);
                }
            }
        }
        // getMethods has no fixed order, so overloads are sorted: fewest Map parameters first,
        // then by signature text.
        methods.sort(Comparator.comparing((Method method) -> Arrays.stream(method.getParameterTypes())
                .filter(Map.class::isAssignableFrom).count()).thenComparing(Method::toGenericString));
        IllegalArgumentException failure = null;
        for (Method method : methods) {
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[arity];
            try {
                for (int i = 0; i < arity; i++) {
                    args[i] = convert(types[i], words[i + 1]);
                }
            } catch (IllegalArgumentException e) {
                failure = e;
                continue;
            }
            return method.invoke(target, args);
        }
        if (failure != null) {
            throw failure;
        }
        throw new NoSuchMethodException("GameActivity or GameManager." + words[0] + " with " + arity + " arguments");
    }

    private static Object convert(Class<?> type, String word) {
        // NumberFormatException is an IllegalArgumentException, so a word that is not a number
        // moves on to the next overload.
        if (type == int.class || type == Integer.class) return Integer.parseInt(word);
        if (type == long.class || type == Long.class) return Long.parseLong(word);
        // parseBoolean never throws: any word but "true" (in any case) gives false, so a boolean
        // parameter accepts every word.
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(word);
        if (type == float.class || type == Float.class) return Float.parseFloat(word);
        if (type == double.class || type == Double.class) return Double.parseDouble(word);
        // Words are split on whitespace, so a String argument cannot contain a space. The
        // two-quote word gives the empty string.
        if (type == String.class) return "\"\"".equals(word) ? "" : word;
        throw new IllegalArgumentException("cannot give " + word + " as " + type.getSimpleName());
    }

    private static String describe(Object result) {
        if (result instanceof Object[]) return java.util.Arrays.toString((Object[]) result);
        if (result instanceof int[]) return java.util.Arrays.toString((int[]) result);
        return String.valueOf(result);
    }

    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog takes clicks, pictures and text listing over the activity beneath it.
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    // Runs the main looper, lets background work finish (bounded), starts what the app started, prints the screen
    private void settle(long millis) {
        // Being a do-while, this runs at least one round even for 0 ms.
        long end = System.currentTimeMillis() + millis;
        List<String> shown = new ArrayList<>();
        do {
            // Each round advances the looper's clock 50 ms but sleeps only 20 ms, so posted delays
            // can run out faster than wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            // Only the latest toast text is read, so when several toasts appear in one round, just
            // the last is listed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                shown.add(ShadowToast.getTextOfLatestToast());
            }
            // One started intent is taken per round; the others wait for later rounds.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                start(started);
            }
        } while (System.currentTimeMillis() < end);
        List<String> texts = new ArrayList<>();
        collect(window(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String screen = top().getClass().getName() + (dialog != null && dialog.isShowing() ? " " + dialog.getClass().getName() : "");
        System.out.println("> screen " + screen + " " + texts + (shown.isEmpty() ? "" : " toast " + shown));
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        System.out.println("> started " + intent);
        // An implicit intent has no class to build, so it is only printed.
        if (component == null) {
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            // Built with the intent so the screen can read it; the new screen becomes the top.
            activities.add(Robolectric.buildActivity(type, intent).setup().get());
            System.out.println("> activity " + component.getClassName() + " resumed");
        } catch (Throwable e) {
            System.out.println("> could not start " + component.getClassName() + ": " + e);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view's children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text comes first. An empty TextView with a hint lists the hint in parentheses, e.g.
        // "(Name)".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0) {
            texts.add("(" + ((TextView) view).getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
