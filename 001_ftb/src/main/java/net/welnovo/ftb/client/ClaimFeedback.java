/*
 * Converts the result of a claim or unclaim request into one short status message and keeps it
 * with an expiry time for display. handleResult sorts the problem keys by substrings in their
 * lowercased form and calls show. show stores the text, the error flag and a deadline. getMessage
 * returns the text until that deadline passes, and isError reports the flag. All three fields are
 * volatile, so each write is visible to reads on other threads.
 */
package net.welnovo.ftb.client;

import java.util.Map;

public final class ClaimFeedback {
    private static volatile String message = "";
    private static volatile boolean error = false;
    private static volatile long visibleUntil = 0L;

    private ClaimFeedback() {
    }

    public static void handleResult(int totalChunks, int changedChunks, Map<String, Integer> problems) {
        // Limit problems take precedence over every other problem; no-op problems are checked only
        // when no limit key is present.
        if (problems != null && !problems.isEmpty()) {
            // Null keys never count as a limit problem here.
            boolean hasNotEnough = problems.keySet().stream().anyMatch(key -> {
                if (key == null) {
                    return false;
                }

                String lowercase = key.toLowerCase();
                return lowercase.contains("not_enough")
                        || lowercase.contains("max_claim")
                        || lowercase.contains("claim_limit")
                        || lowercase.contains("too_many_claim");
            });

            if (hasNotEnough) {
                if (changedChunks <= 0) {
                    show("Nicht genug Claim-Chunks!", true, 5_000L);
                } else {
                    show("Nicht genug Claim-Chunks! " + changedChunks + "/" + totalChunks + " geändert", true, 5_000L);
                }
                return;
            }

            // Null keys count as no-ops. If every key is a no-op, for example when unclaiming
            // chunks that were never claimed, nothing is shown and the previous message stays.
            boolean onlyNoOps = problems.keySet().stream().allMatch(key -> {
                if (key == null) {
                    return true;
                }

                String lowercase = key.toLowerCase();
                return lowercase.contains("not_claimed")
                        || lowercase.contains("already_unclaimed")
                        || lowercase.contains("nothing")
                        || lowercase.contains("no_change")
                        || lowercase.contains("unchanged");
            });

            if (onlyNoOps) {
                return;
            }

            // Example: 10 requested and 7 changed gives 3, shown as "3 Chunks konnten nicht
            // geändert werden". The value is clamped at 0, so changed ≥ total shows nothing.
            int failed = Math.max(0, totalChunks - changedChunks);

            if (failed > 0) {
                show(
                        failed == 1
                                ? "1 Chunk konnte nicht geändert werden"
                                : failed + " Chunks konnten nicht geändert werden",
                        true,
                        5_000L
                );
            }

            return;
        }

        // With null or empty problems, a success message appears only if at least one chunk
        // changed. Zero changes leave the current message untouched.
        if (changedChunks > 0) {
            show(
                    changedChunks == 1
                            ? "1 Chunk erfolgreich geändert"
                            : changedChunks + " Chunks erfolgreich geändert",
                    false,
                    2_500L
            );
        }
    }

    public static void show(String text, boolean isError, long milliseconds) {
        message = text;
        error = isError;
        visibleUntil = System.currentTimeMillis() + milliseconds;
    }

    /**
     * The > comparison keeps the text visible through the deadline millisecond itself. After that,
     * the stored text is cleared.
     */
    public static String getMessage() {
        if (System.currentTimeMillis() > visibleUntil) {
            message = "";
            return "";
        }

        return message;
    }

    /**
     * The flag is not reset on expiry; it reflects the last show call.
     */
    public static boolean isError() {
        return error;
    }
}
