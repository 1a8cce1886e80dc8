package lib.common.util.task;

/**
 * Stand-in for an outside helper library's text task that no registry serves: only the callback
 * StringCallback implements.
 */
public class TextTask {

    public interface Callback {
        void onResult(String text);
    }
}
