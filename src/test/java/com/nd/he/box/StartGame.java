package com.nd.he.box;

import com.nd.he.box.example.GameDriver;
import com.nd.he.box.example.ShadowPostingWebView;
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
 * README's second start command: runs the SDKs' example game (com.nd.he.box.example.GameActivity,
 * which calls com.lh.cn.NdlhAPI) as a phone would, on Robolectric, against the stand-in servers, and
 * prints each screen with its dialog and a PNG of it (target/screens-game). A steps file
 * (-Dsteps=FILE) goes further in StartApp's language ("click ID_OR_TEXT", "type ID TEXT", "enter ID" (the keyboard's action key), "swipe ID_OR_TEXT" (a leftward drag across it), "sms ID PHONE",
 * "back", "wait MILLIS"), plus "imagecode ID" (types the image code on the screen), "allow" / "deny" for the
 * system's permission prompt and "page NAME=VALUE&..." for what a web page's script would send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowPostingWebView.class)
public class StartGame {

    private final File shots = new File(System.getProperty("screens", "target/screens-game"));
    private int shown;

    @Test
    public void run() throws Exception {
        StubServers.start();
        final GameDriver phone = new GameDriver();
        phone.onScreen = () -> show(phone);
        phone.launchGame();
        phone.advance(1000);
        show(phone);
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
                case "imagecode": phone.type(p[1], StubServers.lastImageCode()); break;
                case "back": phone.back(); break;
                case "wait": phone.advance(Long.parseLong(p[1])); break;
                case "allow": phone.answerPermissions(true); break;
                case "deny": phone.answerPermissions(false); break;
                case "page": phone.playPage(line.trim().substring(5)); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            if (phone.current() == null) {
                System.out.println("== the app has exited");
                return;
            }
            show(phone);
        }
    }

    private void show(GameDriver phone) {
        System.out.println(phone.describe());
        try {
            File png = phone.screenshot(shots, String.format("%02d-%s", ++shown, phone.current().getClass().getSimpleName()));
            System.out.println("   picture: " + png.getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
