package com.app.jnga;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import backend.BackendServer;

/**
 * The README's start command: starts the backend replacement on 127.0.0.1, points the app's fixed
 * addresses at it through the JVM's proxy setting, and starts the app's launcher under Robolectric
 * (StartScreen prints the screen and writes its screenshot).
 */
public class Start {
    public static void main(String[] args) {
        BackendServer server = Backend.start();
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
