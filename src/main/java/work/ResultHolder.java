/*
 * Declares a final subclass of androidx.activity.result.c_2 that adds no members.
 */
package work;

public final class ResultHolder extends androidx.activity.result.c_2 {
}
