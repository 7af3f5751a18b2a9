package com.nd.he.box;

import com.nd.he.box.stub.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * README's start command: runs the app as a phone would, on Robolectric. It starts the stand-in
 * servers, launches the launcher activity, follows every activity the app starts while its clock
 * runs on, and prints each screen with a PNG of it (target/screens). A steps file (-Dsteps=FILE)
 * goes further, one step a line: "click ID_OR_TEXT", "type ID TEXT", "enter ID" (the keyboard's action key), "swipe ID_OR_TEXT" (a leftward drag across it), "sms ID PHONE" (types the code last
 * sent to that phone by SMS), "back", "wait MILLIS".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File shots = new File(System.getProperty("screens", "target/screens"));
    private int shown;

    @Test
    public void run() throws Exception {
        StubServers.start();
        final AppDriver phone = new AppDriver();
        phone.onScreen = () -> show(phone);
        phone.launch(null);
        // the app's own countdowns and timers move it on; stop when nothing new opens for 5 s
        for (int quiet = 0; quiet < 5; quiet++) {
            Object before = phone.current();
            phone.advance(1000);
            if (phone.current() != before) {
                quiet = -1;
            }
        }
        String steps = System.getProperty("steps");
        List<String> lines = steps == null || steps.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] p = line.trim().split(" ", 3);
            if (p[0].isEmpty() || p[0].startsWith("#")) {
                continue;
            }
            System.out.println("-> " + line.trim());
            switch (p[0]) {
                case "click": phone.click(line.trim().substring(6)); break;
                case "type": phone.type(p[1], p.length > 2 ? p[2] : ""); break;
                case "enter": phone.enter(p[1]); break;
                case "swipe": phone.swipe(line.trim().substring(6)); break;
                case "sms": phone.type(p[1], phone.smsCode(p[2])); break;
                case "back": phone.back(); break;
                case "wait": phone.advance(Long.parseLong(p[1])); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            if (phone.current() == null) {
                System.out.println("== the app has exited");
                return;
            }
            show(phone);
        }
    }

    private void show(AppDriver phone) {
        System.out.println(phone.describe());
        try {
            File png = phone.screenshot(shots, String.format("%02d-%s", ++shown, phone.current().getClass().getSimpleName()));
            System.out.println("   picture: " + png.getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
