/*
 * Plays levels through the running game as a player would, with taps, drags and keys routed by
 * Phone, then checks the screen shown, the level reached and the cells. level and move wait for
 * the game's state to return to 0, so each step starts from a settled board. solution and step
 * turn a board's stored moves into col, row, dx, dy steps that move replays.
 */
package unnamed;

import java.util.Vector;

import org.junit.Test;

import start.movethebox.MoveTheBoxCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

public class GameTest {

    static GameScreen level(int level) throws Exception {
        // Setting currentLevel before show makes the game screen open on that level.
        canvas.currentLevel = level;
        GameScreen game = (GameScreen) show("game");
        waitUntil(() -> game.state == 0);
        return game;
    }

    static void tapCell(GameScreen game, int col, int row) {
        // cellCenter gives a cell's pixel centre, so taps follow the board's layout rather than
        // fixed coordinates.
        Point p = game.cellCenter(col, row);
        tap(p.x, p.y);
    }

    /** Moves the box at col, row one cell by dx, dy with two taps, and waits until all settled. */
    static void move(GameScreen game, int col, int row, int dx, int dy) {
        tapCell(game, col, row);
        tapCell(game, col + dx, row + dy);
        waitUntil(() -> game.state == 0);
    }

    /** The level's solution steps in play order: from, and the target cell. */
    static Vector solution(Board board) {
        return (Vector) get(board, "moves");
    }

    static int[] step(Move m) {
        // Direction indexes 0 to 3 map to dx, dy of 1,0, -1,0, 0,-1 and 0,1; for example a move
        // from 4,5 with direction 2 gives {4, 5, 0, -1}, whose target is 4,4.
        int[][] delta = {{1, 0}, {-1, 0}, {0, -1}, {0, 1}};
        return new int[]{m.from.x, m.from.y, delta[m.direction][0], delta[m.direction][1]};
    }

    @Test
    public void levelSelectStartsOnlyReachedLevels() throws Exception {
        start();
        // With progress reset only level 1 is reached, so moving right and selecting, or the tap,
        // must leave the level screen open, while moving back left and pressing the left soft key
        // starts level 1.
        MoveTheBoxCanvas.levelData.reset();
        show("level");
        keys(RIGHT, FIRE);
        tap(90, 25);
        assertTrue(on("level"));
        keys(LEFT, LEFT_SOFT);
        assertTrue(on("game"));
        assertEquals(1, canvas.currentLevel);
    }

    @Test
    public void levelWonByKeysOpensTheNextLevel() throws Exception {
        start();
        MoveTheBoxCanvas.levelData.reset();
        GameScreen game = level(1);
        // cursor is read once, so the loops rely on the game moving this same Point as keys are
        // pressed; FIRE, RIGHT, FIRE then picks the box at 4,5 and moves it one cell right.
        Point cursor = (Point) get(game, "cursor");
        while (cursor.x != 4) {
            keys(cursor.x < 4 ? RIGHT : LEFT);
        }
        while (cursor.y != 5) {
            keys(cursor.y < 5 ? DOWN : UP);
        }
        keys(FIRE, RIGHT, FIRE);
        waitUntil(() -> on("wonlevel"));

        // Winning unlocks level 2: the reached-level list grows to two entries and FIRE carries on
        // into it.
        keys(FIRE);
        assertTrue(on("game"));
        assertEquals(2, canvas.currentLevel);
        assertEquals(2, MoveTheBoxCanvas.levelData.getLevels().length);
    }

    @Test
    public void levelLostWhenTheMovesRunOut() throws Exception {
        start();
        GameScreen game = level(1);
        // A move off the solution on level 1 leaves three tiles, the fail screen follows once no
        // move is left, and FIRE from there returns to the game.
        move(game, 3, 6, -1, 0);
        assertEquals(3, game.getTileCount());
        waitUntil(() -> on("levelfail"));
        keys(FIRE);
        assertTrue(on("game"));
    }

    @Test
    public void dragMovesTheSelectedBox() throws Exception {
        start();
        GameScreen game = level(1);
        Point from = game.cellCenter(4, 5);
        Point to = game.cellCenter(5, 5);
        // Repeats the winning move of level 1 as a single press, drag and release.
        drag(from.x, from.y, to.x, to.y);
        waitUntil(() -> on("wonlevel"));
    }

    @Test
    public void undoTakesBackTheLastMove() throws Exception {
        start();
        GameScreen game = level(11);
        move(game, 4, 5, -1, 0);
        assertEquals(1, game.pendingMoves);
        assertNull(game.getCell(4, 5));
        // The left soft key and, after the move is made again, the tap each undo it and put the
        // box back at 4,5.
        keys(LEFT_SOFT);
        assertEquals(0, game.pendingMoves);
        assertNotNull(game.getCell(4, 5));
        move(game, 4, 5, -1, 0);
        tap(40, 308);
        assertEquals(0, game.pendingMoves);
        assertNotNull(game.getCell(4, 5));
    }

    @Test
    public void gameMenuContinuesRestartsAndGoesBack() throws Exception {
        start();
        GameScreen game = level(11);
        // The menu dialog is fetched beforehand so the right soft key can be checked to open that
        // very dialog, and the pixel shows it is painted. FIRE continues, the two taps choose
        // restart, and three DOWN presses reach the item that returns home.
        Dialog menu = (Dialog) get(game, "menuDialog");
        move(game, 4, 5, -1, 0);
        keys(RIGHT_SOFT);
        assertSame(menu, game.getDialog());
        assertEquals(DIALOG_COLOUR, pixel(game, 5, 90));
        keys(FIRE);
        assertNull(game.getDialog());

        tap(200, 308);
        tap(120, 175);
        assertNull(game.getDialog());
        assertEquals(0, game.pendingMoves);
        assertNotNull(game.getCell(4, 5));

        keys(RIGHT_SOFT, DOWN, DOWN, DOWN, FIRE);
        assertTrue(on("home"));
    }

    @Test
    public void hintShowsTheNextStepOrOffersARestart() throws Exception {
        start();
        // Level 1 shows a hint from the start and level 11 does not until asked; asking by keys,
        // and later by tap, hints the current step of the solution.
        assertNotNull(get(level(1), "hintMove"));
        GameScreen game = level(11);
        assertNull(get(game, "hintMove"));
        int[] first = step((Move) solution(game).elementAt(0));

        keys(RIGHT_SOFT, DOWN, FIRE);
        assertSame(solution(game).elementAt(0), get(game, "hintMove"));
        move(game, first[0], first[1], first[2], first[3]);
        keys(RIGHT_SOFT);
        tap(120, 144);
        assertSame(solution(game).elementAt(1), get(game, "hintMove"));

        // After a move off the solution the hint offers a restart in a dialog: the right soft key
        // declines and keeps the move, while the repeated request answered with the left soft key
        // restarts the level and hints the first step again.
        game = level(11);
        move(game, 0, 5, 0, -1);
        keys(RIGHT_SOFT, DOWN, FIRE);
        assertNotNull(game.getDialog());
        keys(RIGHT_SOFT);
        assertNull(game.getDialog());
        assertEquals(1, game.pendingMoves);
        keys(RIGHT_SOFT, FIRE, LEFT_SOFT);
        assertNull(game.getDialog());
        assertEquals(0, game.pendingMoves);
        assertSame(solution(game).elementAt(0), get(game, "hintMove"));
    }

    @Test
    public void clearingLevel60ShowsTheCongratulation() throws Exception {
        start();
        // Replays all of level 60's solution, which must end on the wongame screen, from which the
        // right soft key goes home.
        GameScreen game = level(60);
        Vector solution = solution(game);
        for (int i = 0; i < solution.size(); ++i) {
            int[] s = step((Move) solution.elementAt(i));
            move(game, s[0], s[1], s[2], s[3]);
        }
        waitUntil(() -> on("wongame"));
        keys(RIGHT_SOFT);
        assertTrue(on("home"));
    }
}
