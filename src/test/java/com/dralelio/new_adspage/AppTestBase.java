package com.dralelio.new_adspage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;
import gifts.dralelio.new_adspage2.API;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app against the stand-in back end on API's port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Made fresh before each test on API's fixed port, so these tests can't run side by side.
     */
    AdServer server;
    HttpServer fake;

    @Before
    public void startBackEnd() throws Exception {
        // The port comes from BASE_URL, so the app and the back end always agree on it.
        server = new AdServer(URI.create(API.BASE_URL).getPort(), AdServer.DATA);
    }

    @After
    public void stopBackEnd() {
        // Stopping runs even when serve has already stopped it. The fake is stopped only if a test
        // started one.
        server.stop();
        if (fake != null) {
            fake.stop(0);
        }
    }

    /** Answers in the back end's place: a path's answer with 200, or 500 where answers gives none. */
    void serve(Function<String, String> answers) throws IOException {
        // The back end must give up the port before the fake can bind it.
        server.stop();
        // Binds to loopback only. A backlog of 0 leaves the queue size to the system.
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(API.BASE_URL).getPort()), 0);
        fake.createContext("/", exchange -> {
            String answer = answers.apply(exchange.getRequestURI().getPath());
            // A 500 carries a plain-text body, so the app's JSON handler takes the failure path.
            byte[] body = (answer == null ? "down" : answer).getBytes();
            // The length is the byte count of the body, as the header requires.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fake.start();
    }

    /** Starts what the manifest's launcher intent names, as a launcher would. */
    static AdsMainActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return (AdsMainActivity) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that an intent names. */
    static Activity open(Intent intent) throws Exception {
        // Runs the class that the intent's component names, so the manifest's launcher entry
        // decides which activity starts.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The page of the main screen's pager that is of this type, once the pager has made it. */
    static <T extends Fragment> T page(AdsMainActivity activity, Class<T> type) throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** The activity that the app started last. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The apps of the back end's data file, each as its columns, that a test picks. */
    static List<String[]> apps(Predicate<String[]> which) throws IOException {
        // Lines starting with # are skipped. Columns are tab-separated and rows keep file order.
        return Files.readAllLines(AdServer.DATA).stream().filter(line -> !line.startsWith("#"))
                .map(line -> line.split("\t")).filter(which).collect(Collectors.toList());
    }

    /** Lets the main looper run until done holds, as answers from the back end arrive. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall time. Each step is 20 ms of sleep plus 20 ms of looper time.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            step();
        }
    }

    /** Lets answers that nothing on screen shows arrive and be handled. */
    static void settle() throws InterruptedException {
        // Fifty steps, about one second of both wall time and looper time.
        for (int i = 0; i < 50; i++) {
            step();
        }
    }

    /** Waits a moment, then runs the main looper over that moment of its clock. */
    static void step() throws InterruptedException {
        // The sleep lets the HTTP client's threads get their answers. idleFor then runs whatever
        // they posted to the main looper.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
