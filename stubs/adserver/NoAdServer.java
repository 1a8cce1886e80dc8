package adserver;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad networks' servers, which can't be reached here; the ad SDK stand-ins in
 * stubs/ answer through it. A request with a non-empty ad unit id is filled with a plain
 * placeholder ad, one with an empty id fails, and the answer comes on the main thread after the
 * call returns.
 */
public final class NoAdServer {

    private NoAdServer() {
    }

    public static void request(String id, Runnable filled, Runnable failed) {
        later(id != null && !id.isEmpty() ? filled : failed);
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A banner's placeholder: the network's name, dark on a light strip. */
    public static void fill(TextView banner, String network) {
        banner.setText(network + " ad");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(0xFFFFE082);
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight(120);
    }
}
