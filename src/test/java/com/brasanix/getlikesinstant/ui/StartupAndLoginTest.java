package com.brasanix.getlikesinstant.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brasanix.getlikesinstant.R;
import com.brasanix.getlikesinstant.Util.Const;
import com.brasanix.getlikesinstant.Util.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartupAndLoginTest {

    // The stand-in server (stubs/AppServer.java) is started once a run.
    static void startServer() throws IOException {
        String port = System.getProperty("appserver.port");
        if (port == null) {
            port = freePort();
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AppServer.java", port).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // ready
            System.setProperty("appserver.port", port);
        }
        Const.BASE_URL = "http://localhost:" + port + "/";
    }

    static void serverUnreachable() throws IOException {
        Const.BASE_URL = "http://localhost:" + freePort() + "/";
    }

    private static String freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return String.valueOf(socket.getLocalPort());
        }
    }

    // Runs the main looper as replies arrive, for ten seconds at most.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String clickStart() {
        StartupActivity activity = Robolectric.setupActivity(StartupActivity.class);
        activity.findViewById(R.id.btn_start).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static LoginBasicActivity login(String username, String password) {
        LoginBasicActivity activity = Robolectric.setupActivity(LoginBasicActivity.class);
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void startOpensLoginWithoutStoredUserAndMainWithOne() {
        assertEquals(LoginBasicActivity.class.getName(), clickStart());
        Pref.setStringValue(RuntimeEnvironment.getApplication(), Const.DS_USER_ID, "1000");
        assertEquals(MainActivity.class.getName(), clickStart());
    }

    @Test
    public void emptyFieldGivesToastAndSendsNothing() {
        login("alice", "");
        assertEquals("Please enter your username and password.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no progress: no request
    }

    @Test
    public void loginStoresUserAndOpensMainButWrongPasswordStays() throws Exception {
        startServer();
        LoginBasicActivity activity = login("alice", "secret");
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Pref.getStringValue(activity, Const.DS_USER_ID, "").isEmpty());
        assertEquals("alice", Pref.getStringValue(activity, Const.USERNAME, ""));
        assertTrue(Pref.getStringValue(activity, Const.PROFILE_PIC, "").endsWith(".png"));

        LoginBasicActivity again = login("alice", "other");
        waitFor(() -> ShadowToast.showedToast("Wrong password for alice."));
        assertTrue(ShadowToast.showedToast("Wrong password for alice."));
        assertFalse(again.isFinishing());
    }
}
