package app.game.ui.data;

/**
 * One playable table: its prize and its boot (bet) amount, as the server sends them.
 */
public class PlayItem {
    public String prize;
    public String bet;
    // Cleared after the first tap, so the row's events are logged only once.
    public boolean active = true;

    public PlayItem(String prize, String bet) {
        this.prize = prize;
        this.bet = bet;
    }
}
