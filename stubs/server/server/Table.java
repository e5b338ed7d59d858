/*
 * A table of the stand-in game server (see GameServer): four seats, players and computer
 * players, and a game of Call Break in five rounds. Each round deals a shuffled deck, asks every
 * seat for its bid (SBT, answered with TBID) and for each card in turn (TOC, answered with MOVE),
 * shows each card played (RU) and each trick's winner (PT), and ends with the scores (WIN); the
 * fifth WIN names the winner. Cards are coded as the app reads them, "<suit>-<rank>-1" with suits
 * S, F, L, K and ranks 2 to 14 (ace); K is the trump suit, as the app's card rules have it.
 * Computer players bid from their hand and play a card those rules allow.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;

import server.GameServer.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.GameServer.map;

final class Table {
    static final String[] SUITS = {"S", "F", "L", "K"};
    static final String TRUMP = "K";
    static final int TURN_SECONDS = 15;
    /** ms the app takes to deal a hand (13 cards 170 ms apart) and turn it face up, before the bids. */
    static final long DEAL_SHOWN = 4000;
    /** ms a full trick stays on the table, and its collection before the next lead: the app animates each for 400 ms. */
    static final long TRICK_SHOWN = 500;
    static final int ROUNDS = 5;
    /** ms a round's scores are shown before the next round: the app opens them 500 ms after WIN. */
    static final long ROUND_SHOWN = 1000;

    final GameServer server;
    final String id;
    final long boot;
    final String mode;
    final String code;
    final Seat[] seats = new Seat[4];
    final String[] cc = {"U", "U", "U", "U"};
    final List<String> trick = new ArrayList<>();
    final int[] total = new int[4];
    final List<Map<String, Object>> results = new ArrayList<>();
    String phase = "waiting";
    String cs = "N";
    int round;
    int dealer = -1;
    int turn = -1;
    int leader;
    int bids;
    int tricks;
    int step;
    boolean started;
    boolean closed;

    Table(GameServer server, String id, long boot, String mode, String code) {
        this.server = server;
        this.id = id;
        this.boot = boot;
        this.mode = mode;
        this.code = code;
    }

    /** A player's or a computer player's place at the table. */
    static final class Seat {
        final User user;
        final String id;
        final String name;
        final String pp;
        final List<String> hand = new ArrayList<>();
        int bid;
        int won;
        boolean opened;
        boolean ready;
        boolean shown;

        Seat(User user, String id, String name, String pp) {
            this.user = user;
            this.id = id;
            this.name = name;
            this.pp = pp;
            this.ready = user == null;
        }
    }

    boolean running() {
        return started && !closed;
    }

    int freeSeat() {
        for (int i = 0; i < 4; i++) {
            if (seats[i] == null) {
                return started ? -1 : i;
            }
        }
        return -1;
    }

    int indexOf(User user) {
        for (int i = 0; i < 4; i++) {
            if (seats[i] != null && seats[i].user == user) {
                return i;
            }
        }
        return -1;
    }

    void after(long ms, Runnable task) {
        server.later(ms, () -> {
            if (!closed) {
                task.run();
            }
        });
    }

    /** Sends to the players who have been shown the table. */
    void broadcast(String en, Object data) {
        for (Seat seat : seats) {
            if (seat != null && seat.user != null && seat.opened) {
                server.send(seat.user, en, data);
            }
        }
    }

    // ---------------------------------------------------------------- seats

    void seat(User user, int index) {
        seats[index] = new Seat(user, user.id, user.name, user.pp);
        user.table = this;
        broadcast("NU", seatNews(index));
    }

    void fillWithComputers() {
        if (closed || started) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            if (seats[i] == null) {
                seats[i] = computer(i);
                broadcast("NU", seatNews(i));
            }
        }
        start();
    }

    Seat computer(int index) {
        return new Seat(null, "Bot" + id + index, "Computer " + (index + 1), "");
    }

    Map<String, Object> seatNews(int index) {
        Seat seat = seats[index];
        return map("s_no", index + 1, "id", seat.id, "name", seat.name, "pp", seat.pp, "t_id", id);
    }

    /**
     * Shows the table to a player who sat down. The game waits until the player's table screen is
     * up, or at most callbreak.server.wait.
     */
    void open(User user) {
        seats[indexOf(user)].opened = true;
        seats[indexOf(user)].shown = false;
        server.send(user, "GTI", snapshot(user, started ? "rejoin" : ""));
        after(server.wait, () -> {
            int index = indexOf(user);
            if (index >= 0 && !seats[index].ready) {
                seats[index].ready = true;
                start();
            }
        });
    }

    /** A request of the player's that names this table: their table screen is up. */
    void seen(User user, String tableId) {
        int index = indexOf(user);
        if (index < 0 || !tableId.equals(id) || seats[index].shown) {
            return;
        }
        seats[index].shown = true;
        if (started) {
            // Catches up with what was sent before the screen was up.
            server.send(user, "DLR", map("DLR", dealer + 1, "round", round, "score", scores()));
            if (turn == index && phase.equals("bidding")) {
                server.send(user, "SBT", bidTurn(index));
            } else if (turn == index && phase.equals("playing")) {
                server.send(user, "TOC", moveTurn());
            }
        } else {
            seats[index].ready = true;
            // A private table waits for its invited players with the invite popup up instead.
            if (freeSeat() >= 0 && code.isEmpty()) {
                server.send(user, "WAIT", map("msg", "Waiting for other players", "t_id", id));
            }
            start();
        }
    }

    void start() {
        for (Seat seat : seats) {
            if (seat == null || !seat.ready) {
                return;
            }
        }
        if (!started) {
            started = true;
            after(server.delay, this::startRound);
        }
    }

    void leave(User user) {
        int index = indexOf(user);
        user.table = null;
        if (index < 0) {
            return;
        }
        if (running()) {
            // A computer player takes over the seat, its hand and its bid.
            Seat old = seats[index];
            Seat computer = computer(index);
            computer.hand.addAll(old.hand);
            computer.bid = old.bid;
            computer.won = old.won;
            seats[index] = computer;
            broadcast("NU", seatNews(index));
            if (turn == index) {
                computerTurn();
            }
        } else {
            seats[index] = null;
        }
        for (Seat seat : seats) {
            if (seat != null && seat.user != null) {
                return;
            }
        }
        close();
    }

    void close() {
        closed = true;
        server.tables.remove(id);
        for (Seat seat : seats) {
            if (seat != null && seat.user != null && seat.user.table == this) {
                seat.user.table = null;
            }
        }
    }

    // ---------------------------------------------------------------- requests

    void request(User user, String en, JsonNode data) {
        int index = indexOf(user);
        if (en.equals("BL")) {
            server.send(user, "BL", map("s_no", index + 1, "t_id", id));
            // The seat's news (WOR): a computer player takes it over in a running game (cflag 1),
            // else it is emptied; the player who left finds their own id in it and closes the table.
            broadcast("WOR", map("seat", index + 1, "cflag", running() ? 1 : 0, "id", user.id,
                    "name", "Computer " + (index + 1), "pp", "", "lcflag", 0, "time_out", 0, "t_id", id));
            leave(user);
        } else if (en.equals("SOR")) {
            server.send(user, "SOR", map("t_id", id, "round", round, "result", results, "user", players()));
        } else if (en.equals("TBID") && phase.equals("bidding") && turn == index) {
            int bid = data.path("bid").asInt(0);
            if (bid >= 1 && bid <= 13) {
                bid(index, bid);
            } else {
                server.send(user, "SBT", bidTurn(index));
            }
        } else if (en.equals("MOVE") && phase.equals("playing") && turn == index) {
            String card = data.path("card").asText();
            if (legal(seats[index].hand).contains(card)) {
                play(index, card);
            } else {
                server.send(user, "TOC", moveTurn());
            }
        }
    }

    void chat(User from, String msg, String type, User to) {
        int index = indexOf(from);
        if (msg.trim().isEmpty()) {
            return;
        }
        Map<String, Object> data = map("msg", msg, "s_name", from.name, "s_id", from.id, "s_no", index + 1,
                "type", type, "t_id", id);
        if (to == null) {
            broadcast("CM", data);
        } else {
            server.send(to, "CM", data);
            server.send(from, "CM", data);
        }
    }

    // ---------------------------------------------------------------- the game

    void startRound() {
        round++;
        phase = "bidding";
        dealer = round == 1 ? server.random.nextInt(4) : (dealer + 1) % 4;
        bids = 0;
        tricks = 0;
        List<String> deck = new ArrayList<>();
        for (String suit : SUITS) {
            for (int rank = 2; rank <= 14; rank++) {
                deck.add(suit + "-" + rank + "-1");
            }
        }
        Collections.shuffle(deck, server.random);
        for (int i = 0; i < 4; i++) {
            Seat seat = seats[i];
            seat.hand.clear();
            seat.hand.addAll(deck.subList(i * 13, i * 13 + 13));
            seat.hand.sort(Comparator.comparingInt(Table::order));
            seat.bid = 0;
            seat.won = 0;
            if (round == 1 && boot > 0 && seat.user != null) {
                server.credit(seat.user, -boot, "Table boot " + id);
                server.send(seat.user, "CB", map("bv", boot, "chips", seat.user.chips, "t_id", id));
            }
        }
        broadcast("DLR", map("DLR", dealer + 1, "round", round, "score", scores()));
        broadcast("GS", map("time", TURN_SECONDS * 1000, "t_id", id));
        for (Seat seat : seats) {
            if (seat.user != null) {
                server.send(seat.user, "PC", map("card", seat.hand, "t_id", id));
            }
        }
        turn = (dealer + 1) % 4;
        after(Math.max(server.delay, DEAL_SHOWN), this::nextTurn);
    }

    void nextTurn() {
        if (phase.equals("bidding")) {
            broadcast("SBT", bidTurn(turn));
        } else {
            broadcast("TOC", moveTurn());
        }
        if (seats[turn].user == null) {
            computerTurn();
        }
    }

    Map<String, Object> bidTurn(int index) {
        return map("s_no", index + 1, "t", TURN_SECONDS * 1000, "bid", estimate(seats[index].hand), "data", id);
    }

    Map<String, Object> moveTurn() {
        return map("seat", turn + 1, "time", TURN_SECONDS, "isFirstturn", trick.isEmpty() ? 1 : 0, "t_id", id);
    }

    void computerTurn() {
        int expected = step;
        after(server.delay, () -> {
            if (step == expected && seats[turn].user == null) {
                if (phase.equals("bidding")) {
                    bid(turn, estimate(seats[turn].hand));
                } else if (phase.equals("playing")) {
                    play(turn, choose(turn));
                }
            }
        });
    }

    void bid(int index, int bid) {
        step++;
        seats[index].bid = bid;
        bids++;
        broadcast("TBID", map("s_no", index + 1, "bid", String.valueOf(bid), "t_id", id));
        if (bids == 4) {
            phase = "playing";
            turn = leader = (dealer + 1) % 4;
        } else {
            turn = (turn + 1) % 4;
        }
        nextTurn();
    }

    void play(int index, String card) {
        step++;
        seats[index].hand.remove(card);
        if (trick.isEmpty()) {
            cs = suit(card);
        }
        trick.add(card);
        cc[index] = card;
        broadcast("RU", map("seat", index + 1, "card", card, "cs", cs, "time_out", 0, "t_id", id));
        if (trick.size() < 4) {
            turn = (turn + 1) % 4;
            nextTurn();
            return;
        }
        int winner = (leader + trickWinner(trick)) % 4;
        turn = -1;
        after(Math.max(server.delay, TRICK_SHOWN), () -> {
            seats[winner].won++;
            tricks++;
            trick.clear();
            cs = "N";
            Arrays.fill(cc, "U");
            broadcast("PT", map("w", winner + 1, "hc", seats[winner].won, "t_id", id));
            turn = leader = winner;
            if (tricks < 13) {
                after(Math.max(server.delay, TRICK_SHOWN), this::nextTurn);
            } else {
                phase = "scoring";
                after(server.delay, this::endRound);
            }
        });
    }

    void endRound() {
        Map<String, Object> result = map();
        for (int i = 0; i < 4; i++) {
            int score = roundScore(seats[i].bid, seats[i].won);
            total[i] += score;
            result.put("g" + (i + 1), map("rtotal", tenths(score), "total", tenths(total[i])));
        }
        results.add(result);
        Map<String, Object> win = map("round", round, "result", results, "user", players(), "bv", boot,
                "mode", mode, "type", code.isEmpty() ? "" : "PR", "t_id", id);
        if (round < ROUNDS) {
            win.put("game", "round");
            win.put("time", Math.max(10 * server.delay, ROUND_SHOWN));
            broadcast("WIN", win);
            after(Math.max(10 * server.delay, ROUND_SHOWN), this::startRound);
            return;
        }
        List<Integer> ranking = new ArrayList<>(List.of(0, 1, 2, 3));
        ranking.sort((a, b) -> Integer.compare(total[b], total[a]));
        List<Map<String, Object>> winResult = new ArrayList<>();
        long prize = GameServer.prize(boot);
        for (int rank = 1; rank <= 4; rank++) {
            int i = ranking.get(rank - 1);
            Seat seat = seats[i];
            winResult.add(map("id", seat.id, "g", "g" + (i + 1), "rank", rank, "wc", rank == 1 ? prize : 0,
                    "total", tenths(total[i])));
            if (seat.user != null) {
                finish(seat.user, rank == 1 ? prize : 0);
            }
        }
        win.put("game", "new");
        win.put("time", 15 * server.delay);
        win.put("winResult", winResult);
        phase = "over";
        broadcast("WIN", win);
        for (Seat seat : seats) {
            if (seat.user != null) {
                server.send(seat.user, "UC", map("chips", seat.user.chips));
                server.send(seat.user, "UL", map("l_p", seat.user.levelProgress()));
            }
        }
        close();
    }

    /** Counts a finished game for the player, pays the winner and marks a new level. */
    void finish(User user, long prize) {
        int kind = mode.equalsIgnoreCase("OFFLINE") ? 2 : code.isEmpty() ? 0 : 1;
        int level = user.level();
        user.played[kind]++;
        if (prize > 0) {
            user.won[kind]++;
            user.winnings += prize;
            server.credit(user, prize, "Won table " + id);
        }
        if (user.level() > level) {
            long bonus = 500L * user.level();
            server.credit(user, bonus, "Level " + user.level());
            server.send(user, "LU", map("l_p", user.levelProgress(), "lc", 1, "image_url", "", "title", "Level up",
                    "desc", "You reached level " + user.level() + ".", "level", user.level(), "l_name", "Level " + user.level(),
                    "chips", user.chips, "bonus", bonus));
        }
    }

    Map<String, Object> players() {
        Map<String, Object> players = map();
        for (int i = 0; i < 4; i++) {
            if (seats[i] != null) {
                players.put("s" + (i + 1), map("pp", seats[i].pp, "un", seats[i].name));
            }
        }
        return players;
    }

    Map<String, Object> scores() {
        Map<String, Object> scores = map();
        for (int i = 0; i < 4; i++) {
            scores.put("g" + (i + 1), map("total", tenths(total[i])));
        }
        return scores;
    }

    /** The table as a player sees it: seats, own hand, cards on the table, turn and scores. */
    Map<String, Object> snapshot(User user, String how) {
        int me = indexOf(user);
        Map<String, Object> data = map("t_id", id, "mode", mode, "type", code.isEmpty() ? "" : "PR",
                "status", started ? "P" : code.isEmpty() ? "W" : "I", "bv", boot, "point", boot,
                "turntime", TURN_SECONDS, "turnTimer", TURN_SECONDS, "bid", bids, "cs", cs, "cc", List.of(cc),
                "score", scores());
        if (!code.isEmpty()) {
            data.put("randomNo", code);
            data.put("link", server.baseUrl() + "/join?x=" + id + "&y=" + code);
        }
        if (round > 0) {
            data.put("round", round);
            data.put("DLR", dealer + 1);
        }
        for (int i = 0; i < 4; i++) {
            Seat seat = seats[i];
            data.put("s" + (i + 1), seat == null ? map("lock", 0) : map("id", seat.id, "name", seat.name, "pp", seat.pp,
                    "chips", seat.user == null ? 0 : seat.user.chips, "lock", 1, "bs", seat.bid > 0,
                    "bid", seat.bid > 0 ? String.valueOf(seat.bid) : "nil", "cbid", String.valueOf(seat.won),
                    "sbid", i == me ? estimate(seat.hand) : 0));
        }
        if (me >= 0) {
            data.put("card", seats[me].hand);
        }
        boolean myBid = phase.equals("bidding") && turn == me;
        if (!how.isEmpty()) {
            data.put(how, true);
        }
        if (how.equals("reconnect")) {
            if (turn >= 0) {
                data.put("turn", turn + 1);
                data.put("bid_id", myBid ? id : "");
            }
        } else {
            data.put("turn", turn >= 0 ? List.of(turn + 1) : List.of());
            data.put("bid_id", turn >= 0 ? List.of(myBid ? id : "") : List.of());
        }
        return data;
    }

    // ---------------------------------------------------------------- card rules

    static String suit(String card) {
        return card.substring(0, 1);
    }

    static int rank(String card) {
        return Integer.parseInt(card.split("-")[1]);
    }

    /** Suits in the app's order, ranks rising; trumps above everything in play. */
    static int order(String card) {
        return Arrays.asList(SUITS).indexOf(suit(card)) * 100 + rank(card);
    }

    static int power(String card) {
        return rank(card) + (suit(card).equals(TRUMP) ? 100 : 0);
    }

    /** The index in the trick of the card that takes it: the highest trump, else the highest of the suit led. */
    static int trickWinner(List<String> trick) {
        int best = 0;
        for (int i = 1; i < trick.size(); i++) {
            if (beats(trick.get(i), trick.get(best))) {
                best = i;
            }
        }
        return best;
    }

    /** Whether the card takes the trick from the best card so far, which is of the suit led or a trump. */
    static boolean beats(String card, String best) {
        return suit(card).equals(suit(best)) ? rank(card) > rank(best) : suit(card).equals(TRUMP);
    }

    /**
     * The cards the app lets a player play: the suit led, above its highest card so far when one
     * is held and no trump was played; without it a trump above the highest trump played, when
     * one is held; else any card.
     */
    List<String> legal(List<String> hand) {
        if (trick.isEmpty()) {
            return hand;
        }
        int highestLed = 0;
        int highestTrump = 0;
        for (String card : trick) {
            if (suit(card).equals(cs)) {
                highestLed = Math.max(highestLed, rank(card));
            } else if (suit(card).equals(TRUMP)) {
                highestTrump = Math.max(highestTrump, rank(card));
            }
        }
        List<String> led = bySuit(hand, cs);
        if (!led.isEmpty()) {
            return highestTrump > 0 ? led : above(led, highestLed);
        }
        List<String> trumps = above(bySuit(hand, TRUMP), highestTrump);
        return trumps.isEmpty() || rank(trumps.get(0)) < highestTrump ? hand : trumps;
    }

    static List<String> bySuit(List<String> hand, String suit) {
        List<String> cards = new ArrayList<>();
        for (String card : hand) {
            if (suit(card).equals(suit)) {
                cards.add(card);
            }
        }
        return cards;
    }

    static List<String> above(List<String> cards, int rank) {
        List<String> higher = new ArrayList<>();
        for (String card : cards) {
            if (rank(card) > rank) {
                higher.add(card);
            }
        }
        return higher.isEmpty() ? cards : higher;
    }

    /** A computer player's card: the cheapest that takes the trick while it still needs tricks, else the cheapest. */
    String choose(int index) {
        Seat seat = seats[index];
        List<String> cards = new ArrayList<>(legal(seat.hand));
        cards.sort(Comparator.comparingInt(Table::power));
        boolean needs = seat.won < seat.bid;
        if (trick.isEmpty()) {
            return needs ? cards.get(cards.size() - 1) : cards.get(0);
        }
        String best = trick.get(trickWinner(trick));
        for (String card : cards) {
            if (needs && beats(card, best)) {
                return card;
            }
        }
        return cards.get(0);
    }

    /** Tricks a hand should take: aces, guarded kings, high trumps and long trumps; 1 to 8. */
    static int estimate(List<String> hand) {
        int tricks = 0;
        for (String suit : SUITS) {
            List<String> cards = bySuit(hand, suit);
            for (String card : cards) {
                int rank = rank(card);
                if (suit.equals(TRUMP) ? rank >= 12 : rank == 14 || (rank == 13 && cards.size() >= 2)) {
                    tricks++;
                }
            }
            if (suit.equals(TRUMP) && cards.size() > 3) {
                tricks += cards.size() - 3;
            }
        }
        return Math.max(1, Math.min(8, tricks));
    }

    /** A made bid scores the bid and a tenth for each extra trick, a missed one minus the bid (in tenths). */
    static int roundScore(int bid, int won) {
        return won >= bid ? bid * 10 + (won - bid) : -bid * 10;
    }

    static String tenths(int score) {
        return score % 10 == 0 ? String.valueOf(score / 10) : String.format(Locale.US, "%.1f", score / 10.0);
    }
}
