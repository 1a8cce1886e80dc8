package d.c.a.a.a;

import android.content.Intent;

/**
 * Stand-in for an in-app billing client, under the names MainActivity uses (a billing service,
 * not rebuilt). It answers unpaid: a handles no purchase result and returns false.
 */
public class b_2 {

    public interface a_2 {
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
