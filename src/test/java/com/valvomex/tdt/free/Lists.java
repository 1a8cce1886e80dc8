/*
 * Fixed playlists served to the tests, one M3U and one JSON.
 */
package com.valvomex.tdt.free;

/** Playlists served to the tests. */
final class Lists {

    private Lists() {
    }

    /**
     * Parses to two groups in first-seen order, News holding News 24 and World NEWS, then Sports
     * holding Sport One, which gives the 2 videos and 1 videos the tests expect.
     */
    static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-id=\"n24\" tvg-logo=\"\" group-title=\"News\",News 24\n"
            + "http://127.0.0.1:1/news24.m3u8\n"
            + "#EXTINF:-1 group-title=\"Sports\",Sport One\n"
            + "http://127.0.0.1:1/sport1.mp4\n"
            + "#EXTINF:-1 group-title=\"News\",World NEWS\n"
            + "http://127.0.0.1:1/world.ts\n";

    /**
     * Gives a list named Spain TV by Ana, with groups National and Web of two stations each.
     */
    static final String JSON = "{\"name\":\"Spain TV\",\"author\":\"Ana\",\"groups\":["
            + "{\"name\":\"National\",\"stations\":["
            + "{\"name\":\"Uno\",\"url\":\"http://127.0.0.1:1/uno.m3u8\",\"image\":\"\"},"
            + "{\"name\":\"Dos News\",\"url\":\"http://127.0.0.1:1/dos.m3u8\",\"image\":\"\"}]},"
            + "{\"name\":\"Web\",\"stations\":["
            + "{\"name\":\"Site\",\"url\":\"http://127.0.0.1:1/page.php\",\"image\":\"\"},"
            + "{\"name\":\"Tube\",\"url\":\"https://www.youtube.com/watch?v=abc123&t=30\",\"image\":\"\"}]}]}";
}
