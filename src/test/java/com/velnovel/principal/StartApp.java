/*
 * Runs the app for a person to use, inside a single Robolectric test. main runs this class under
 * JUnit and exits 0 or 1, and run starts the local API server, points api.url at it, opens the
 * launcher intent and then loops over commands read from standard input. Open activities are kept
 * as a stack of controllers; settle moves the main looper on in 100 ms steps, pushes each newly
 * started activity and destroys finishing ones above the bottom one. find looks a key up first as
 * a resource id, then as exact visible text, searching a showing dialog instead of the screen.
 */
package com.velnovel.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do: the API stand-in, then the manifest's launcher activity through
 * App, in Robolectric. It prints each screen and reads commands from standard input:
 * type ID TEXT | tap ID-or-TEXT | back | wait SECONDS | quit. Run it with: bash build/start.sh
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class StartApp {
    /**
     * The top of the stack is the current screen; settle never pops the bottom entry, so current
     * always has a screen.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * The toast printed last, so that the same toast is not printed again after every command.
     */
    private String lastToast;

    public static void main(String[] args) {
        // Set before the run starts so that Robolectric picks it up for this run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        // Prints each failure's stack trace, and the exit code reports whether the run succeeded.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The port comes from api.port, 18080 by default, and api.url is set before any screen is
        // built.
        ApiServer server = ApiServer.start(Integer.getInteger("api.port", 18080));
        System.setProperty("api.url", server.url());
        System.out.println("API stand-in: " + server.url());
        try {
            // Lets dial intents started from the app find a dialer, as in the tests.
            AppTestBase.addDialer();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            open(launch);
            show();
            // 3500 ms is longer than the splash's three-second countdown, so the next screen is
            // already open before the first command is read.
            settle(3500);
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                // Splitting into at most three words keeps spaces inside TEXT for type.
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].equals("type") && words.length == 3) {
                    ((EditText) find(words[1])).setText(words[2]);
                } else if (words[0].equals("tap") && words.length >= 2) {
                    // The key is taken from the rest of the line after "tap", so text containing
                    // spaces can be tapped.
                    View view = find(line.trim().substring(4).trim());
                    // A matched label is often not clickable itself, so the search climbs to the
                    // nearest clickable ancestor; view stays null when nothing matched.
                    while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    if (view == null) System.out.println("no such view"); else view.performClick();
                } else if (words[0].equals("back")) {
                    // back cancels a showing dialog first and reaches the screen only when none is
                    // showing.
                    if (dialog() != null) dialog().cancel(); else current().onBackPressed();
                } else if (!words[0].equals("wait")) {
                    System.out.println("commands: type ID TEXT | tap ID-or-TEXT | back | wait SECONDS | quit");
                    continue;
                }
                // "wait 5" settles for 5000 ms; a bare wait and every other command settle for
                // 1500 ms.
                settle(words[0].equals("wait") && words.length > 1 ? 1000 * Long.parseLong(words[1]) : 1500);
                show();
            }
        } finally {
            server.stop();
        }
    }

    private Activity current() {
        return screens.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the new screen through create, start and resume before it becomes the
        // current screen.
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Lets time pass on the main looper while replies arrive, following the screens opened and closed. */
    private void settle(long millis) throws Exception {
        // Each step gives the main looper 100 ms of simulated time and sleeps 20 ms of real time,
        // so work on other threads, such as network replies, can arrive between steps.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next;
            // Intents with a component become new screens; others, such as a dial, are only
            // printed.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) open(next);
                else System.out.println("(starts " + next.getAction() + " " + next.getData() + ")");
            }
            // Finishing screens are popped and taken through pause, stop and destroy, but the last
            // one left stays so show can still print it.
            while (screens.size() > 1 && current().isFinishing()) {
                screens.pop().pause().stop().destroy();
            }
        }
    }

    private View find(String key) {
        View root = (dialog() != null ? dialog().getWindow() : current().getWindow()).getDecorView();
        // getIdentifier gives 0 for a name that is not an id, and then the key is matched as text
        // instead.
        int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        return view != null ? view : findText(root, key);
    }

    private View findText(View view, String text) {
        // Returns the first match in depth-first order, including views that are hidden.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog showing over the screen, if any: taps and back go to it first. */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed still comes back as the latest one, so only a showing
        // dialog counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void show() {
        Activity activity = current();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  [dialog]");
            if (dialog instanceof AlertDialog) {
                System.out.println("  " + shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
            }
            print(dialog.getWindow().getDecorView(), "  ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("  [toast] " + toast);
        lastToast = toast;
        // Prints the simulated uptime in whole seconds as the prompt.
        System.out.println("> (" + SystemClock.uptimeMillis() / 1000 + " s)");
    }

    private void print(View view, String indent) {
        // A view that is not visible hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) return;
        // Edit fields are always printed, even when empty; other text views only when they hold
        // text.
        if (view instanceof EditText || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Ids above 0xFFFFFF are looked up by resource entry name; smaller ids, such as those
            // made at runtime, print no name.
            String name = view.getId() > 0xFFFFFF ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + (view instanceof EditText ? "[edit " : "[") + name + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
