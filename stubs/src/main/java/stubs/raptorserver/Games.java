// Part of the stand-in Raptor server (see RaptorServer): the game modules. Blackjack (7), roulette
// (2, 93) and multi-hand blackjack play real rounds with cards from a shuffled deck or a random
// spin, moving the player's balance; other modules answer XML requests (type 7) with type 8 and the
// request's verb, and binary requests with their own type and payload.
package stubs.raptorserver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Games {
    static final int INSUFFICIENT_FUNDS = 0x04;
    static final int PACKET_DECODING_FAILED = 0x09;
    static final int INVALID_DEAL = 0x207;
    static final List<Integer> MULTI_HAND_BLACKJACK = Arrays.asList(67, 68, 69, 117, 118, 119, 120, 121, 123,
            124, 125, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 148);
    private static final Pattern VERB = Pattern.compile("<Id[^>]*\\sverb=\"([^\"]*)\"");
    private static final Random RANDOM = new Random();

    private final RaptorServer mServer;
    private final String mPlayer;
    private final Map<String, Object> mTables = new HashMap<String, Object>();

    Games(RaptorServer server, String player) {
        mServer = server;
        mPlayer = player;
    }

    /** A module the settings list as a game ("game.MODULE.CLIENT"). */
    boolean serves(Frame request) {
        return mServer.mSettings.getProperty("game." + request.moduleId + "." + request.clientId) != null;
    }

    Frame answer(Frame request) {
        String key = request.moduleId + "." + request.clientId;
        if (request.moduleId == 7) {
            return ((Blackjack) table(key, 7)).answer(request);
        }
        if (request.moduleId == 2 || request.moduleId == 93) {
            return ((Roulette) table(key, 2)).answer(request);
        }
        if (MULTI_HAND_BLACKJACK.contains(request.moduleId)) {
            return ((MultiHand) table(key, 67)).answer(request);
        }
        if (request.type == 7) {
            Matcher verb = VERB.matcher(request.text());
            if (!verb.find()) {
                return request.error(PACKET_DECODING_FAILED);
            }
            String body = request.text().replaceFirst("(?s)^.*?<Id[^>]*/>", "").replaceFirst("(?s)</Pkt>\\s*$", "");
            String xml = "<Pkt><Id verb=\"" + verb.group(1) + "\"/><Response Balance=\"" + balance() + "\">"
                    + body + "</Response></Pkt>";
            return request.reply(8, Payload.create().text(xml).bytes());
        }
        return request.reply(request.type, request.payload);
    }

    /** The table of a module, made on its first request: kind 7 blackjack, 2 roulette, 67 multi-hand. */
    private Object table(String key, int kind) {
        Object table = mTables.get(key);
        if (table == null) {
            table = kind == 7 ? new Blackjack() : kind == 2 ? new Roulette() : new MultiHand();
            mTables.put(key, table);
        }
        return table;
    }

    private int balance() {
        return mServer.balance(mPlayer);
    }

    /** Takes a stake; false when the balance does not cover it. */
    private boolean stake(int amount) {
        if (amount > balance()) {
            return false;
        }
        mServer.addBalance(mPlayer, -amount);
        return true;
    }

    private void pay(int amount) {
        mServer.addBalance(mPlayer, amount);
    }

    /** A shuffled deck of cards 0-51: face = card % 13 (0 ace .. 12 king), suit = card / 13. */
    static List<Integer> deck() {
        List<Integer> deck = new ArrayList<Integer>();
        for (int card = 0; card < 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck, RANDOM);
        return deck;
    }

    static int value(int card) {
        int face = card % 13;
        return face == 0 ? 11 : Math.min(face + 1, 10);
    }

    /** Blackjack total, an ace counting 1 where 11 would bust. */
    static int total(List<Integer> cards) {
        int total = 0;
        int aces = 0;
        for (int card : cards) {
            total += value(card);
            aces += card % 13 == 0 ? 1 : 0;
        }
        for (; total > 21 && aces > 0; aces--) {
            total -= 10;
        }
        return total;
    }

    private final class Blackjack {
        List<Integer> deck;
        List<Integer> dealer = new ArrayList<Integer>();
        List<List<Integer>> hands = new ArrayList<List<Integer>>();
        int current;
        int chip;
        int insurance;
        int winnings;
        boolean active;
        boolean doubled;
        boolean surrendered;
        boolean splitDealPending;

        Frame answer(Frame request) {
            ByteBuffer data = request.data();
            if (request.type == 2068) { // Refresh
                Payload p = financial().bytes(hand(dealer)).bytes(hand(hand(0))).bytes(hand(hand(1)))
                        .i32(chip).i32(insurance).i8(current).i8(insurance > 0 ? 1 : 0).i8(0)
                        .i8(doubled ? 1 : 0).i8(surrendered ? 1 : 0).i8(hands.size() > 1 ? 1 : 0)
                        .zeros(4).i32(100000).i32(100).i32(100);
                return request.reply(2069, p.bytes());
            }
            if (request.type == 2070) { // Start
                int size = data.getInt();
                if (active || size <= 0) {
                    return request.error(INVALID_DEAL);
                }
                if (!stake(size)) {
                    return request.error(INSUFFICIENT_FUNDS);
                }
                active = true;
                chip = size;
                insurance = 0;
                winnings = 0;
                doubled = surrendered = splitDealPending = false;
                current = 0;
                deck = deck();
                dealer = new ArrayList<Integer>();
                hands = new ArrayList<List<Integer>>();
                hands.add(new ArrayList<Integer>());
                draw(dealer);
                Payload p = Payload.create().i8(dealer.get(0)).i8(total(dealer));
                List<Integer> hand = hands.get(0);
                draw(hand);
                p.i8(hand.get(0)).i8(total(hand));
                draw(hand);
                return request.reply(2071, p.i8(hand.get(1)).i8(total(hand)).i32(insurance).bytes());
            }
            if (!active) {
                return request.error(INVALID_DEAL);
            }
            switch (request.type) {
                case 2072: { // Hit
                    if (splitDealPending) {
                        splitDealPending = false;
                        int first = draw(hands.get(0));
                        int second = draw(hands.get(1));
                        return request.reply(2075, Payload.create().i8(first).i8(total(hands.get(0)))
                                .i8(second).i8(total(hands.get(1))).bytes());
                    }
                    List<Integer> hand = hands.get(current);
                    int card = draw(hand);
                    if (total(hand) > 21 && current == hands.size() - 1) {
                        finish();
                        return request.reply(2074, Payload.create().i8(card).i8(total(hand))
                                .bytes(financial().bytes()).bytes(hand(dealer)).bytes());
                    }
                    if (total(hand) > 21) {
                        current++;
                    }
                    return request.reply(2073, Payload.create().i8(card).i8(total(hand)).bytes());
                }
                case 2076: { // Stay
                    if (current < hands.size() - 1) {
                        current++;
                        List<Integer> next = hands.get(current);
                        int last = next.get(next.size() - 1);
                        return request.reply(2078, Payload.create().i8(last).i8(total(next)).bytes());
                    }
                    finish();
                    return request.reply(2077, financial().bytes(hand(dealer)).bytes());
                }
                case 2079: { // Double
                    if (hands.size() > 1 || !stake(chip)) {
                        return request.error(hands.size() > 1 ? INVALID_DEAL : INSUFFICIENT_FUNDS);
                    }
                    doubled = true;
                    int card = draw(hands.get(0));
                    finish();
                    return request.reply(2080, Payload.create().i8(card).i8(total(hands.get(0)))
                            .bytes(financial().bytes()).bytes(hand(dealer)).bytes());
                }
                case 2081: { // Split
                    List<Integer> hand = hands.get(0);
                    if (hands.size() > 1 || hand.size() != 2 || hand.get(0) % 13 != hand.get(1) % 13) {
                        return request.error(INVALID_DEAL);
                    }
                    if (!stake(chip)) {
                        return request.error(INSUFFICIENT_FUNDS);
                    }
                    List<Integer> second = new ArrayList<Integer>();
                    second.add(hand.remove(1));
                    hands.add(second);
                    if (hand.get(0) % 13 == 0) { // aces take one card each and the round ends
                        int first = draw(hand);
                        int other = draw(second);
                        finish();
                        return request.reply(2083, Payload.create().i8(first).i8(total(hand)).i8(other)
                                .i8(total(second)).bytes(financial().bytes()).bytes(hand(dealer)).bytes());
                    }
                    splitDealPending = true;
                    return request.reply(2082, Payload.create().i8(hand.get(0)).i8(total(hand))
                            .i8(total(second)).bytes());
                }
                case 2084: { // Insurance
                    if (insurance > 0 || !stake(chip / 2)) {
                        return request.error(insurance > 0 ? INVALID_DEAL : INSUFFICIENT_FUNDS);
                    }
                    insurance = chip / 2;
                    return request.reply(2085, new byte[0]);
                }
                case 2086: { // Surrender
                    surrendered = true;
                    active = false;
                    winnings = chip / 2;
                    pay(winnings);
                    return request.reply(2087, financial().bytes());
                }
                default:
                    return request.error(INVALID_DEAL);
            }
        }

        private List<Integer> hand(int index) {
            return index < hands.size() ? hands.get(index) : Collections.<Integer>emptyList();
        }

        private int draw(List<Integer> hand) {
            int card = deck.remove(0);
            hand.add(card);
            return card;
        }

        /** The dealer draws to 17, then each hand is paid: twice its stake on a win, its stake on a push. */
        private void finish() {
            while (total(dealer) < 17) {
                draw(dealer);
            }
            int dealerTotal = total(dealer);
            winnings = 0;
            for (List<Integer> hand : hands) {
                int stake = doubled ? 2 * chip : chip;
                int handTotal = total(hand);
                if (handTotal <= 21 && (dealerTotal > 21 || handTotal > dealerTotal)) {
                    winnings += 2 * stake;
                } else if (handTotal <= 21 && handTotal == dealerTotal) {
                    winnings += stake;
                }
            }
            if (insurance > 0 && dealer.size() == 2 && dealerTotal == 21) {
                winnings += 3 * insurance;
            }
            pay(winnings);
            active = false;
        }

        private Payload financial() {
            return Payload.create().i32(winnings).i32(balance());
        }

        /** Card count, then 11 (card, running total) pairs. */
        private byte[] hand(List<Integer> cards) {
            Payload p = Payload.create().i8(cards.size());
            for (int i = 0; i < 11; i++) {
                p.i8(i < cards.size() ? cards.get(i) : 0).i8(i < cards.size() ? total(cards.subList(0, i + 1)) : 0);
            }
            return p.bytes();
        }
    }

    private final class Roulette {
        static final int BET_AREAS = 157;
        final int[] lastBets = new int[BET_AREAS];
        final byte[] winningAreas = new byte[BET_AREAS];
        int position = -1;
        int winnings;

        /** A spin: one of 37 pockets; each straight-up area 0-36 on it pays 36 times its bet. */
        Frame answer(Frame request) {
            switch (request.type) {
                case 0x800:
                    return request.reply(0x801, refresh().bytes());
                case 0x805:
                    Payload p = refresh();
                    for (int i = 0; i < 20; i++) {
                        p.i32(i < 10 ? 100 : 100000);
                    }
                    return request.reply(0x806, p.bytes());
                case 0x802: {
                    ByteBuffer data = request.data();
                    int[] bets = new int[BET_AREAS];
                    int total = 0;
                    for (int i = 0; i < BET_AREAS; i++) {
                        bets[i] = data.getInt();
                        total += bets[i];
                    }
                    if (total <= 0) {
                        return request.error(INVALID_DEAL);
                    }
                    if (!stake(total)) {
                        return request.error(INSUFFICIENT_FUNDS);
                    }
                    System.arraycopy(bets, 0, lastBets, 0, BET_AREAS);
                    Arrays.fill(winningAreas, (byte) 0);
                    position = RANDOM.nextInt(37);
                    winningAreas[position] = 1;
                    winnings = 36 * bets[position];
                    pay(winnings);
                    return request.reply(0x803, Payload.create().i8(position).i32(winnings).i32(balance())
                            .bytes(winningAreas).bytes());
                }
                default:
                    return request.error(INVALID_DEAL);
            }
        }

        private Payload refresh() {
            Payload p = Payload.create();
            for (int bet : lastBets) {
                p.i32(bet);
            }
            p.i8(position).i32(winnings).i32(balance()).bytes(winningAreas).i32(100000).i32(100).i32(100);
            for (int group = 0; group < 9; group++) {
                p.i8(1);
            }
            return p;
        }
    }

    private final class MultiHand {
        static final int GAMES = 6;
        static final int HANDS = 4;
        List<Integer> deck;
        /** games[0] is the dealer's; each game's hands, each hand's cards. */
        final List<List<List<Integer>>> games = new ArrayList<List<List<Integer>>>();
        final int[] antes = new int[GAMES];
        final int[] sideBets = new int[GAMES];
        final int[] insurance = new int[GAMES];
        final int[] gameWinnings = new int[GAMES];
        final int[][] handWinnings = new int[GAMES][HANDS];
        final boolean[][] doubled = new boolean[GAMES][HANDS];
        final boolean[] surrendered = new boolean[GAMES];
        int numGames;
        int activeGame;
        int activeHand;
        int roundWinnings;
        int state; // 0 no round, 1 playing, 2 settled

        MultiHand() {
            for (int game = 0; game < GAMES; game++) {
                games.add(new ArrayList<List<Integer>>());
            }
        }

        Frame answer(Frame request) {
            int type = request.type;
            if (type == 0x801) { // Deal: five (side bet, ante, game id), 0, game count
                if (state == 1) {
                    return request.error(INVALID_DEAL);
                }
                ByteBuffer data = request.data();
                int[] sides = new int[5];
                int[] bets = new int[5];
                int total = 0;
                for (int i = 0; i < 5; i++) {
                    sides[i] = data.getInt();
                    bets[i] = data.getInt();
                    data.getInt();
                    total += sides[i] + bets[i];
                }
                data.getInt();
                int count = data.getInt();
                if (count < 1 || count > 5 || total <= 0) {
                    return request.error(INVALID_DEAL);
                }
                if (!stake(total)) {
                    return request.error(INSUFFICIENT_FUNDS);
                }
                deal(count, sides, bets);
            } else if (type != 0x800 && state != 1) {
                return request.error(INVALID_DEAL);
            } else if (type != 0x800) {
                List<Integer> hand = games.get(activeGame).get(activeHand);
                switch (type) {
                    case 0x802: // Hit
                        draw(hand);
                        if (total(hand) > 21) {
                            advance();
                        }
                        break;
                    case 0x803: // Stay
                        advance();
                        break;
                    case 0x804: // Double
                        if (!stake(antes[activeGame])) {
                            return request.error(INSUFFICIENT_FUNDS);
                        }
                        doubled[activeGame][activeHand] = true;
                        draw(hand);
                        advance();
                        break;
                    case 0x805: { // Split
                        List<List<Integer>> hands = games.get(activeGame);
                        if (hand.size() != 2 || hand.get(0) % 13 != hand.get(1) % 13 || hands.size() == HANDS) {
                            return request.error(INVALID_DEAL);
                        }
                        if (!stake(antes[activeGame])) {
                            return request.error(INSUFFICIENT_FUNDS);
                        }
                        List<Integer> second = new ArrayList<Integer>();
                        second.add(hand.remove(1));
                        hands.add(activeHand + 1, second);
                        draw(hand);
                        draw(second);
                        break;
                    }
                    case 0x806: // Insurance
                        if (insurance[activeGame] > 0 || !stake(antes[activeGame] / 2)) {
                            return request.error(INVALID_DEAL);
                        }
                        insurance[activeGame] = antes[activeGame] / 2;
                        break;
                    case 0x807: // NoInsurance
                        break;
                    case 0x808: // Surrender
                        surrendered[activeGame] = true;
                        pay(antes[activeGame] / 2);
                        gameWinnings[activeGame] = antes[activeGame] / 2;
                        activeHand = games.get(activeGame).size() - 1;
                        advance();
                        break;
                    default:
                        return request.error(INVALID_DEAL);
                }
            }
            return request.reply(type + 9, table());
        }

        private void deal(int count, int[] sides, int[] bets) {
            deck = deck();
            numGames = count;
            roundWinnings = 0;
            for (int game = 0; game < GAMES; game++) {
                games.get(game).clear();
                antes[game] = game == 0 ? 0 : bets[game - 1];
                sideBets[game] = game == 0 ? 0 : sides[game - 1];
                insurance[game] = gameWinnings[game] = 0;
                surrendered[game] = false;
                Arrays.fill(handWinnings[game], 0);
                Arrays.fill(doubled[game], false);
                if (game <= count) {
                    List<Integer> hand = new ArrayList<Integer>();
                    games.get(game).add(hand);
                    draw(hand);
                    if (game > 0) {
                        draw(hand);
                    }
                }
            }
            activeGame = 1;
            activeHand = 0;
            state = 1;
        }

        private void draw(List<Integer> hand) {
            hand.add(deck.remove(0));
        }

        /** The next hand, else the next game; after the last the dealer plays and hands are paid. */
        private void advance() {
            if (activeHand < games.get(activeGame).size() - 1) {
                activeHand++;
                return;
            }
            if (activeGame < numGames) {
                activeGame++;
                activeHand = 0;
                return;
            }
            List<Integer> dealer = games.get(0).get(0);
            while (total(dealer) < 17) {
                draw(dealer);
            }
            int dealerTotal = total(dealer);
            for (int game = 1; game <= numGames; game++) {
                for (int h = 0; h < games.get(game).size() && !surrendered[game]; h++) {
                    int stake = doubled[game][h] ? 2 * antes[game] : antes[game];
                    int hand = total(games.get(game).get(h));
                    if (hand <= 21 && (dealerTotal > 21 || hand > dealerTotal)) {
                        handWinnings[game][h] = 2 * stake;
                    } else if (hand <= 21 && hand == dealerTotal) {
                        handWinnings[game][h] = stake;
                    }
                    gameWinnings[game] += handWinnings[game][h];
                }
                pay(gameWinnings[game] - (surrendered[game] ? antes[game] / 2 : 0));
                roundWinnings += gameWinnings[game];
            }
            state = 2;
        }

        /** MHBJ_TABLE_DATA_STRUCT: the round (six games, then the round's totals), state and rule set. */
        private byte[] table() {
            Payload p = Payload.create();
            int bets = 0;
            for (int game = 0; game < GAMES; game++) {
                List<List<Integer>> hands = games.get(game);
                boolean activeGameNow = state == 1 && game == activeGame;
                for (int h = 0; h < HANDS; h++) {
                    List<Integer> cards = h < hands.size() ? hands.get(h) : Collections.<Integer>emptyList();
                    p.i32(cards.size()).i32(Math.max(0, cards.size() - 1));
                    for (int c = 0; c < 11; c++) {
                        p.i32(c < cards.size() ? cards.get(c) % 13 : 0).i32(c < cards.size() ? cards.get(c) / 13 : 0);
                    }
                    for (int c = 0; c < 11; c++) {
                        p.i32(c < cards.size() ? total(cards.subList(0, c + 1)) : 0);
                    }
                    int can = activeGameNow && h == activeHand ? 1 : 0;
                    for (int action = 0; action < 5; action++) {
                        p.i32(can).i32(0);
                    }
                    p.i32(cards.isEmpty() ? 0 : state).i32(total(cards)).i32(hands.isEmpty() ? 0 : total(games.get(0).get(0)))
                            .i32(handWinnings[game][h]);
                }
                p.i32(game).i32(antes[game]).i32(100000).i32(100)
                        .i32(100000).i32(100).i32(sideBets[game]).i32(0).i32(0)
                        .i32(insurance[game]).i32(0).i32(0)
                        .i32(hands.isEmpty() ? 0 : state).i32(activeGameNow ? 1 : 0).i32(insurance[game] > 0 ? 1 : 0)
                        .i32(activeGameNow ? 1 : 0).i32(0)
                        .i32(antes[game] + sideBets[game]).i32(gameWinnings[game]).i32(hands.size())
                        .i32(game == activeGame ? activeHand : 0);
                bets += antes[game] + sideBets[game];
            }
            // the client counts the dealer's slot in the round's game count
            p.i32(balance()).i32(roundWinnings).i32(bets).i32(numGames + 1).i32(activeGame).i32(state);
            return p.i32(state).i32(0).bytes();
        }
    }
}
