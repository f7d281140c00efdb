package net.unethicalite.api.commons;

import java.time.Duration;

// Stand-in of the game client API: formats a duration as HH:mm:ss.
public class Time {
    public static String format(Duration duration) {
        return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
    }
}
