/*
 * Runs as a single Robolectric test at a fixed screen size with native graphics, so drawing the
 * window yields real pixels. The server starts first and the API URL property is set before any
 * app request; everything after sits in try so the server is stopped even when a step throws. Text
 * printing walks the view tree depth-first.
 */
package com.valvitor.guoko;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.guoko.module.MainActivity;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import shopserver.ShopServer;

/**
 * The start command (README), not a test: starts the stand-in server on this machine, launches
 * MainActivity (or -Drun.activity with -Drun.extra.NAME=VALUE extras) under Robolectric pointed
 * at it, prints the texts on screen and writes a PNG of the window (-Drun.png, default
 * target/screen.png). -Drun.login=true logs the test user in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        // Port comes from shop.port, default 8900; the URL below uses the port the server reports.
        ShopServer server = ShopServer.start(Integer.getInteger("shop.port", 8900));
        // Must be set before the login call and the activity build, so their requests reach this
        // server.
        System.setProperty("guoko.api.url", "http://localhost:" + server.getPort() + "/");
        try {
            // Boolean.getBoolean is true only when the property reads "true", ignoring case.
            if (Boolean.getBoolean("run.login")) {
                // blockingFirst waits for the login answer, so the session exists before the
                // activity is created.
                SessionUtil.getInstance().setLoginUser(ServiceManager.getInstance().createService(IUserService.class)
                        .login("13800000001", "123456").blockingFirst().data);
            }
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(System.getProperty("run.activity",
                    MainActivity.class.getName())).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            for (Map.Entry<Object, Object> p : System.getProperties().entrySet()) {
                String key = p.getKey().toString();
                // substring(10) drops the ten-character "run.extra." prefix:
                // -Drun.extra.tab=category becomes the string extra tab=category.
                if (key.startsWith("run.extra.")) intent.putExtra(key.substring(10), p.getValue().toString());
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Four seconds for requests to answer while the looper delivers their results.
            TestServer.settle(4000);
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + type.getSimpleName() + " on " + server.getPort() + " ==");
            printTexts(root);
            // Only the latest dialog is checked, and only while it still shows.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog ==");
                printTexts(dialog.getWindow().getDecorView());
            }
            // The qualifiers give 360 by 720 dp at density 2, so the window is about 720 by 1440
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Images fade in from their first drawing on, so the window is drawn once before the shot.
            root.draw(new Canvas(bitmap));
            // The second draw onto the same bitmap, half a second later, captures the faded-in
            // images.
            TestServer.settle(500);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("run.png", "target/screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE stop the walk, so children of a hidden group are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
