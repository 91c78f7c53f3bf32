package app.callbacks;

/**
 * Result of a rewarded video: true when the reward was earned.
 */
public interface RewardCallback {
    void onRewardResult(boolean rewarded);
}
