/*
 * Holds a single shared static string, which starts out empty.
 */
package api.request;

public class TournamentState {

    public static String pendingValue = "";

}
