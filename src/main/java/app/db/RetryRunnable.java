/*
 * Resets the rewarded ad through the owner's manager and context, but only when the manager
 * reports an ad status of 2.
 */
package app.db;

public final class RetryRunnable implements Runnable {
    public final ContextCallback owner;

    public RetryRunnable(ContextCallback contextCallback){
        this.owner = contextCallback;
    }

    @Override
    public final void run() {
        if (this.owner.task.getAdStatus() == 2) {
            RewardedAdsManager manager = this.owner.task;
            manager.resetAd(this.owner.context);
        }
    }
}
