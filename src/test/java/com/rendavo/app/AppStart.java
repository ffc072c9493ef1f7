/*
 * Takes one full cold start under Robolectric with native drawing. The server starts first; the
 * agreement is confirmed, and the splash must hand over to HomeActivity; then each of the other
 * four tabs is clicked. The asserts check only that the agreement popup and the Home intent
 * appear, that the shelf fills and that the shelf tab exists. Everything each screen shows is
 * printed and saved as a picture.
 */
package com.rendavo.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.rendavo.app.activity.SplashActivity;
import com.rendavo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: the server stand-in, then SplashActivity (agreement, splash),
 * then HomeActivity. Prints what each screen shows and writes a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    @Test
    public void startsThroughTheAgreementAndTheSplashIntoHome() throws Exception {
        // Started before any activity exists, so the base URL setting the app reads already points
        // at StubServer.
        StubServer server = AppDriver.startServer();
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // Robolectric's setup does not give the window focus, so focus is passed by hand
            // before the test looks for the popup.
            splash.windowFocusChanged(true);
            AppDriver.idle(300);
            PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("the agreement shows on the first open", agreement);
            show("agreement", AppDriver.texts(agreement.getContentView()));
            AppDriver.screenshot(splash.get(), "1-agreement");
            // Confirming the agreement lets the splash go on toward Home.
            agreement.getContentView().findViewById(com.valtavel.core.R.id.popup_confirm).performClick();

            AppDriver.idle(1500);
            AppDriver.runStartedServices(); // what the host does with the services the app starts (its device login)
            show("splash", AppDriver.texts(splash.get().getWindow().getDecorView()));
            AppDriver.screenshot(splash.get(), "2-splash");

            // Robolectric records started activities but does not launch them, so Home is built
            // from the recorded intent.
            Intent home = AppDriver.nextStarted(HomeActivity.class, 20000);
            assertNotNull("the splash goes on to HomeActivity", home);
            ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
            homeController.windowFocusChanged(true);
            View root = homeController.get().getWindow().getDecorView();
            GridView grid = root.findViewById(com.valtavel.core.R.id.gridview);
            // The wait allows up to 60 s. Its result is asserted only after the screenshots, so a
            // slow or empty shelf still leaves the pictures on disk.
            boolean shelf = AppDriver.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 60000);
            AppDriver.idle(2000);
            show("home", AppDriver.texts(root));
            PopupWindow topbook = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (topbook != null && topbook.isShowing()) { // the day's recommended book, over the shelf; its top closes it
                AppDriver.screenshot(homeController.get(), "3-recommend");
                topbook.getContentView().findViewById(com.valtavel.core.R.id.popup_top).performClick();
                AppDriver.idle(300);
            }
            AppDriver.screenshot(homeController.get(), "3-home");
            assertTrue("the shelf shows the books the server seeded", shelf);
            assertNotNull(root.findViewById(R.id.Tab_BookShelf));
            int[] tabs = {R.id.Tab_BookStore, R.id.Tab_FuLi, R.id.Tab_Paihang, R.id.Tab_User};
            String[] names = {"4-store", "5-welfare", "6-rank", "7-user"};
            // Each tab gets 3 s of looper time, and any services it starts are run, before its
            // texts are printed and its picture is saved.
            for (int i = 0; i < tabs.length; i++) {
                root.findViewById(tabs[i]).performClick();
                AppDriver.idle(3000);
                AppDriver.runStartedServices();
                show(names[i], AppDriver.texts(root));
                AppDriver.screenshot(homeController.get(), names[i]);
            }
        } finally {
            // Runs whether or not an assert failed above.
            server.stop();
        }
    }

    /**
     * Prints one line per screen, with the texts joined by " | ".
     */
    private static void show(String screen, java.util.List<String> texts) {
        System.out.println("== " + screen + ": " + String.join(" | ", texts));
    }
}
