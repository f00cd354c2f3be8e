/*
 * Prints the app's state right after start. ShadowLog first echoes every log call to standard
 * output. Then come the activity window's view tree and each dialog still showing, with its title,
 * its message if it is an alert, and its own tree. print walks a tree depth first and writes one
 * line per view.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric (mvn test -Dtest=RunApp): prints the log, the window's view tree
 * and each showing dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println("== window");
        print(activity.getWindow().getDecorView(), "");
        // getShownDialogs also lists dialogs that were shown earlier and have since been
        // dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            System.out.println("== dialog, title: " + shadowOf(dialog).getTitle());
            if (dialog instanceof AlertDialog) {
                System.out.println("message: " + shadowOf((AlertDialog) dialog).getMessage());
            }
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        try {
            // An id that is not in the resources, such as one set in code, throws
            // NotFoundException and is printed as its number instead.
            line += view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            line += " #" + view.getId();
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so a child of a top-level view prints as "
                // TextView".
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
