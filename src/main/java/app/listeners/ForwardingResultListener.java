package app.listeners;

import app.results.ResultInfo;
import app.results.ResultListener;

import java.util.ArrayList;

/**
 * Passes every result and list unchanged to the delegate and adds no behaviour of its own.
 */
public final class ForwardingResultListener implements ResultListener {
    public final ResultListener delegate;

    public ForwardingResultListener(ResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(ResultInfo result, ArrayList list) {
        delegate.onResult(result, list);
    }
}
